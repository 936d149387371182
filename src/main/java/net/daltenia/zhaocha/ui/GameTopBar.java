/*
 * A scene2d group that forms the 800-wide bar across the top of a 480-high layout. It builds its
 * background and back button at construction, and a screen then adds whichever rows it needs:
 * addGoldBar for gold, diamonds and charge, addShopButtons for the shop row, or buildHud for the
 * in-game controls, level, score and timer. Buttons are laid out right to left, each x taken from
 * the button to its right minus its own width and a gap. Every texture the bar loads is kept in
 * textures and freed by dispose.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.menu.GameScreen;
import net.daltenia.zhaocha.util.CommonUtils;

public final class GameTopBar extends Group implements Disposable
{
  
  /**
   * Set only by addShopButtons; ToolbarClickListener opens a ShopScreen when this button is
   * clicked.
   */
  public Button			  shopButton;
  
  /**
   * Both buttons share one spot, and refreshMusicButtons keeps exactly one of them visible.
   */
  Button              musicOnButton, musicOffButton;
  
  Button              helpButton;
  
  Button              pauseButton;
  
  Button              delayButton;
  
  private Button      userButton;
  
  private Button      chargeButton;
  
  private Button      cashButton;
 
  private BitmapFont  font;
  
  private Label       titleLabel;
  
  private Label       scoreLabel;
  
  private Image       levelIcon;
  
  private Image       scoreIcon;
  
  private TimerBar    clock;
  
  private Image       clockIcon;
  
  /**
   * The panel UserInfoClickListener last showed, kept here so that the next click removes it
   * first.
   */
  UserInfoPanel       userInfoPanel;
  
  /**
   * Holds every texture this bar makes, whether through createButton or directly, so dispose can
   * free them together.
   */
  private ArrayList<Texture> textures = new ArrayList<Texture>();
  
  private Image topBarImage;
  
  public Button backButton;
  
  public ToolbarClickListener toolbarListener;
 
  /**
   * Set only by the GameTopBar(GameScreen) constructor; the help, pause and delay actions call
   * into it, so in-game bars need that constructor.
   */
  GameScreen gameScreen;
  
  public GameTopBar(GameScreen gameScreen){
      // this() builds the whole bar first. toolbarListener reads gameScreen only at click time, so
      // setting the field afterwards is enough.
      this();
      this.gameScreen = gameScreen;  
  }
  public GameTopBar()
  {
    Texture t = new Texture(Gdx.files.internal("data/top_bar.png"));
    t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    topBarImage = new Image(t);
    // The vertical offset is derived as 480 minus topBarImage.getHeight(), so an image with
    // getHeight() of 80 gives 400.
    setBounds(0f, 480 - topBarImage.getHeight(), 800, topBarImage.getHeight());
    textures.add(t);

    addActor(topBarImage);
    
    backButton = createButton("data/button/back1.png", "data/button/back2.png");
    backButton.setPosition(30, 10);
    toolbarListener = new ToolbarClickListener(this);
    addActor(backButton);
  }

  public final void setBackListener(InputListener listener){
      if(backButton != null){
          backButton.addListener(listener);
      }
  }
  /**
   * Builds the gold row: a background image 90 from the right edge, gold and diamond counts read
   * once from GameProfile, and a charge button that opens PaymentScreen. The static goldLabel,
   * shared by every bar, then points at this bar's gold label.
   */
  public final void addGoldBar(Screen screen)
  {
	  Texture gate_bg = new Texture(Gdx.files.internal("data/gate_gold_bg.png"));
	  gate_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	  textures.add(gate_bg);
	  Image gate_bg_img = new Image(gate_bg);
	  gate_bg_img.setPosition(800 - gate_bg_img.getWidth() - 90, 13);
	  addActor(gate_bg_img);
  
	  BitmapFont font16 = CommonUtils.loadFont(16, "0123456789");
  	  LabelStyle labelStyle = new LabelStyle(font16, Color.WHITE);
  	  
  	  GameProfile gp = GameProfile.getInstance();
  	  //金币数
  	  goldLabel = new Label(""+gp.getScore(), labelStyle);
  	  // x is 800 - 184 = 616, and y centres the label in the bar: a bar height of 80 and a label
  	  // height of 20 give 40 - 10 = 30.
  	  goldLabel.setPosition(800-184, getHeight()/2 - goldLabel.getHeight()/2);
  	  addActor(goldLabel);
  	  
  	  Label diamondLabel = new Label(""+gp.getDefaultDiamond(), labelStyle);
  	  diamondLabel.setPosition(800-294, getHeight()/2 - goldLabel.getHeight()/2);
  	  addActor(diamondLabel);
  	  
  	  //充值按钮
  	  chargeButton = createButton("data/button/c1.png", "data/button/c2.png");
	  // This writes the same chargeButton field as addShopButtons, so if both run on one bar the
	  // field keeps only the later button.
	  chargeButton.setPosition(800 - chargeButton.getWidth() - 30, 10);
	  chargeButton.addListener(new ReturnHomeListener(this, screen));
	  addActor(chargeButton);
  }
  /**
   * 添加shop button
   * @param screen
   * @param stage
   * @param exchangeDialog
   */
  public final void addShopButtons(Screen screen, Stage stage, ExchangeDialog exchangeDialog)
  {
	  
	  shopButton = createButton("data/button/shop_1.png", "data/button/shop_2.png");
      shopButton.setPosition(800 - shopButton.getWidth() - 27, 10);
      shopButton.addListener(toolbarListener);
      addActor(shopButton);
      
      userButton = createButton("data/button/user1.png", "data/button/user2.png");
      userButton.setPosition(shopButton.getX() - userButton.getWidth() - 10, 10);
      userButton.addListener(new UserInfoClickListener(this, screen, stage));
      addActor(userButton);
      
      chargeButton = createButton("data/button/c1.png", "data/button/c2.png");
      // Offset from userButton.getX() with a gap of 10, the same step used between all the shop-row
      // buttons.
      chargeButton.setPosition(userButton.getX() - chargeButton.getWidth() - 10, 10);
      chargeButton.addListener(new OpenLoadingListener(this, screen));
      addActor(chargeButton);
      
      cashButton = createButton("data/button/cash1.png", "data/button/cash2.png");
      cashButton.setPosition(chargeButton.getX() - cashButton.getWidth() - 10, 10);
      cashButton.addListener(new RechargePopupListener(this, stage, exchangeDialog));
      addActor(cashButton);
  }
  
  /**
   * Shows only the button that switches the music to the other state.
   */
  public final void refreshMusicButtons()
  {
    // Reads the saved setting on every call, so it must run after setMusicOn. Both buttons must
    // already exist, so it works only once buildHud has run.
    if (GameProfile.getInstance().isMusicOn())
    {
      musicOnButton.setVisible(false);
      musicOffButton.setVisible(true);
    } else
    {
      musicOffButton.setVisible(false);
      musicOnButton.setVisible(true);
    }
  }
  
  /**
   * Builds the in-game controls and the level, score and timer display. It must run before
   * setTitle, refreshMusicButtons or updateClock, which use the actors it creates. The font
   * argument is only stored; the labels use a size-17 font from CommonUtils.
   */
  public final void buildHud(BitmapFont font)
  {
    this.font = font;
  
    //暂停按钮
    pauseButton = createButton("data/button/pause1.png", "data/button/pause2.png");
    // For example, a 50-wide pause button gets x = 800 - 50 - 40 = 710, and a 40-wide music button
    // then gets x = 710 - 40 - 10 = 660.
    pauseButton.setPosition(800 - pauseButton.getWidth() - 40, 10);
    addActor(pauseButton);
    pauseButton.addListener(toolbarListener);
    
    //music_on
    musicOnButton = createButton("data/button/music_on1.png", "data/button/music_on2.png");
    musicOnButton.setPosition(pauseButton.getX() - musicOnButton.getWidth() - 10, 10);
    musicOnButton.addListener(toolbarListener);
    //music_off
    musicOffButton = createButton("data/button/music_off1.png", "data/button/music_off2.png");
    musicOffButton.setPosition(pauseButton.getX() - musicOffButton.getWidth() - 10, 10);
    musicOffButton.addListener(toolbarListener);
    addActor(musicOffButton);
    addActor(musicOnButton);
    refreshMusicButtons();
    
    //提示按钮
    helpButton = createButton("data/button/help1.png", "data/button/help2.png");
    // Placed from musicOffButton's x with a gap of 5, so music buttons of equal width leave this
    // spot unchanged whichever one is showing.
    helpButton.setPosition(musicOffButton.getX() - helpButton.getWidth() - 5, 10);
    helpButton.addListener(toolbarListener);
    addActor(helpButton);
    
    //延迟按钮
    delayButton = createButton("data/button/delay1.png", "data/button/delay2.png");
    delayButton.setPosition(helpButton.getX() - delayButton.getWidth() - 5, 10);
    delayButton.addListener(toolbarListener);
    addActor(delayButton);
    
    //add label
    Texture level = new Texture("data/level.png");
    
    textures.add(level);
    level.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    levelIcon = new Image(level);
    levelIcon.setPosition(100, 10);
    addActor(levelIcon);
    
    //add score sprite
    Texture score = new Texture("data/score.png");
    score.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    scoreIcon = new Image(score);
    scoreIcon.setPosition(levelIcon.getX() + levelIcon.getWidth() + 10, 10);
    addActor(scoreIcon);
    textures.add(score);
    
    BitmapFont font17 = CommonUtils.loadFont(17, "0123456789kk");
    LabelStyle labelStyle = new LabelStyle(font17, Color.WHITE);
    titleLabel = new Label("", labelStyle);
    scoreLabel = new Label(""+GameProfile.getInstance().getScore(), labelStyle);
    // A fixed box 77 wide with centred text, so scores with more or fewer digits stay centred in
    // the same place.
    scoreLabel.setBounds(188f, 15f, 77f, 20f);
    scoreLabel.setAlignment(Align.center);
    addActor(titleLabel);
    addActor(scoreLabel);
    
    //add timer label
    Texture timerTexture = new Texture("data/clock.png");
    timerTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    textures.add(timerTexture);
    clockIcon = new Image(timerTexture);
    clockIcon.setPosition(scoreIcon.getX() + scoreIcon.getWidth() + 10, 10);
    addActor(clockIcon);
    
    //timer bar
    clock = new TimerBar();
    clock.setPosition(clockIcon.getX() + clockIcon.getWidth() - 5, 17);
    addActor(clock);
  }
  

  /**
   * Loads both state images with linear filtering and records them in textures; the first file is
   * the up image and the second the pressed image.
   */
  private Button createButton(String normalFile, String pressedFile)
  {
    Texture normalTexture = new Texture(Gdx.files.internal(normalFile));
    normalTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    
    Texture pressedTexture = new Texture(Gdx.files.internal(pressedFile));
    pressedTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    
    textures.add(normalTexture);
    textures.add(pressedTexture);
    
    return new Button(new SpriteDrawable(new Sprite(normalTexture)), new SpriteDrawable(new Sprite(pressedTexture)));
  }
  
  /**
   * Needs buildHud first, because titleLabel and levelIcon come from it. Each call loads a new
   * size-17 font from CommonUtils with the title text, and GlyphLayout measures the text's width
   * for centring.
   */
  public final void setTitle(String titleText)
  {
    BitmapFont font = CommonUtils.loadFont(17, titleText);
    GlyphLayout bounds = new GlyphLayout(font, titleText);
    
    LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);
    titleLabel.setStyle(labelStyle);
    titleLabel.setText(titleText);
    // The offset is half the gap between levelIcon.getWidth() and bounds.width, added to
    // levelIcon.getX(). For example, 60 and 40 give levelIcon.getX() + 10.
    titleLabel.setPosition((levelIcon.getX() +(levelIcon.getWidth()-bounds.width)/2), 22);
  }
  
  @Override
  public final void dispose()
  {
    // Null entries are skipped, and each texture is disposed once, since each is added to the list
    // once.
    for(Texture t: textures){
        if(t != null){
            t.dispose();
        }
    }
    // clock is set only by buildHud, so dispose assumes buildHud has run.
    clock.dispose();
  }
  public final void updateClock(float progress)
  {
    this.clock.setProgress(progress);
  }

  /**
   * Because it is static, it holds the gold label of whichever bar ran addGoldBar last, and it
   * stays null until one does.
   */
  public static Label goldLabel;
 
}
