/*
 * Builds the user info popup from several parts: a background image, a close button, the player's
 * nickname and four counts read once from GameProfile (score, delay count, help props and
 * diamonds), plus cash and recharge buttons wired to their own listeners. Every texture the panel
 * loads goes into textures. The overriding remove() disposes those textures before detaching the
 * group, so a removed panel's images are gone. The values are snapshots taken at construction,
 * which is why UserInfoClickListener builds a new panel on each click.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.util.CommonUtils;

public final class UserInfoPanel extends Group
{
	/**
	 * Textures this panel made; remove() frees them, as every close or replacement removes the panel.
	 */
	private ArrayList textures = new ArrayList();

	/**
	 * Like GameTopBar.createButton, the textures made here are kept in textures.
	 */
	private Button createButton(String upFile, String downFile)
	  {
	    Texture upTexture = new Texture(Gdx.files.internal(upFile));
	    upTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    
	    Texture downTexture = new Texture(Gdx.files.internal(downFile));
	    downTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    textures.add(upTexture);
	    textures.add(downTexture);
	    
	    return new Button(new SpriteDrawable(new Sprite(upTexture)), new SpriteDrawable(new Sprite(downTexture)));
	  }
	
	
  /**
   * Positions are in the panel's own coordinates, because UserInfoClickListener gives the group
   * bounds of 510 by 349; the close button at 440, 310 sits near the top right.
   */
  public UserInfoPanel(Screen screen, Stage stage)
  {
    Texture infoPanelTexture = new Texture(Gdx.files.internal("data/user_info_bg.png"));
    infoPanelTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    textures.add(infoPanelTexture);
    Image infoPanelImage = new Image(infoPanelTexture);
    infoPanelImage.setPosition(0, 0);
    addActor(infoPanelImage);
    
    //关闭按钮
    ClickListener closeListener = new CloseClickListener(this);
    Button closeButton = createButton("data/button/close1.png", "data/button/close2.png");
    closeButton.setPosition(440, 310);
    closeButton.addListener(closeListener);
    addActor(closeButton);
    
    //用户
    BitmapFont font = CommonUtils.loadFont(18, GameProfile.getInstance().getNickName());
    LabelStyle labelStyle = new LabelStyle(font, Color.YELLOW);
    
    String nickName = GameProfile.getInstance().getNickName();
    // Names longer than 20 UTF-16 units are cut to their first 20, so a 25-unit name keeps units 0
    // to 19. The font was loaded from the full name before the cut.
    if(nickName.length() > 20){
    	nickName = nickName.substring(0, 20);
    }
    
    Label nicknameLabel = new Label(nickName, labelStyle);
    nicknameLabel.setPosition(260, 255);
    addActor(nicknameLabel);
    
    //number
    font = CommonUtils.loadFont(22, "0123456789kljl");
    labelStyle = new LabelStyle(font, Color.WHITE);
    
    Label scoreLabel = new Label(GameProfile.getInstance().getScore() + "", labelStyle);
    scoreLabel.setPosition(260, 207);
    addActor(scoreLabel);
    
    Label delayLabel = new Label(GameProfile.getInstance().getDelayCount()+"", labelStyle);
    delayLabel.setPosition(260, 155);
    addActor(delayLabel);
    
    Label levelPropLabel = new Label(GameProfile.getInstance().getProphelp()+"", labelStyle);
    levelPropLabel.setPosition(260, 102);
    addActor(levelPropLabel);
    
    Label gameCurrencyLabel = new Label(GameProfile.getInstance().getDefaultDiamond()+"", labelStyle);
    gameCurrencyLabel.setPosition(260, 56);
    addActor(gameCurrencyLabel);
    
    //兑换
    cashButton = createButton("data/button/cash_1.png", "data/button/cash_2.png");
    cashButton.setPosition(410, 202);
    ClickListener cashL = new CashClickListener(this, stage);
    cashButton.addListener(cashL);
    addActor(cashButton);
    
    //充值
    ClickListener chargeL = new RechargeClickListener(this, screen);
    Button chargeButton = createButton("data/button/chongzhi1.png", "data/button/chongzhi2.png");
    chargeButton.setPosition(410, 50);
    chargeButton.addListener(chargeL);
    addActor(chargeButton);
  }
  
  public Button cashButton;

  @Override
  public boolean remove()
  {
    // Each element is cast because textures is a raw ArrayList; only Texture objects are ever
    // added to it.
    for (Object texture : textures)
      ((Texture) texture).dispose();
    // super.remove returns whether the group had a parent, but the textures are disposed either
    // way.
    return super.remove();
  }
}
