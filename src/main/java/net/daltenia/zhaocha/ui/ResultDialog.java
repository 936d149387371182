package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.GameScreen;

public final class ResultDialog extends Group implements Disposable
{
  private Image loseImage;
  private Image winImage;
  Button replayButton;
  Button nextButton;
  Button menuButton;
  private Texture firstTexture;
  private Texture secondTexture;
  
  /**
   * Owns every texture created here: the two backgrounds plus two per button, eight in all.
   * dispose frees them all.
   */
  private ArrayList textures = new ArrayList();
  
  GameScreen callback;
  
  public InputListener clickListener = new ResultDialogListener(this);
  
  public ResultDialog(GameScreen gameScreen)
  {
	callback = gameScreen;
    d(378.0F);
    e(251.0F);
    
    Texture texture = new Texture("data/bg_show_lose.png");
    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.textures.add(texture);
    this.loseImage = new Image(texture);
    c(this.loseImage);
    
    texture = new Texture("data/bg_show_pass.png");
    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.textures.add(texture);
    this.winImage = new Image(texture);
    c(this.winImage);
    
    // Replay and next get the same position. showWin and showLose pass true to exactly one of
    // them.
    this.replayButton = createButton("data/button/replay1.png", "data/button/replay2.png");
    this.replayButton.a((j() - this.replayButton.j()) / 2.0F + 10.0F, 68 + 58);
    c(this.replayButton);
    this.replayButton.a(false);
    this.replayButton.a(this.clickListener);
    
    this.nextButton = createButton("data/button/next1.png", "data/button/next2.png");
    this.nextButton.a((j() - this.nextButton.j()) / 2.0F + 10.0F, 68 + 58);
    c(this.nextButton);
    this.nextButton.a(false);
    this.nextButton.a(this.clickListener);
    
    this.menuButton = createButton("data/button/menu1.png", "data/button/menu2.png");
    this.menuButton.a((j() - this.menuButton.j()) / 2.0F + 10.0F, 4 + 54);
    c(this.menuButton);
    this.menuButton.a(this.clickListener);
    
    a(false);
  }
  
  
  // Places the dialog above the screen and slides it down to the centre.
  private void show()
  {
    a(true);
    c();
    a((800.0F - j()) / 2.0F, 480.0F);
    // The slide lasts 0.8 seconds.
    a(Actions.a((800.0F - j()) / 2.0F, (480.0F - k()) / 2.0F, 0.8F, Interpolation.I));
  }

  private Button createButton(String normalFile, String pressedFile)
  {
    Texture firstTexture = new Texture(Gdx.files.internal(normalFile));
    firstTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Texture secondTexture = new Texture(Gdx.files.internal(pressedFile));
    secondTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.textures.add(firstTexture);
    this.textures.add(secondTexture);
    return new Button(new SpriteDrawable(new Sprite(firstTexture)), new SpriteDrawable(new Sprite(secondTexture)));
  }
  
  /**
   * Adds the dialog to the stage before the buttons and images are switched for a win.
   */
  public void showWin(Stage stage)
  {
	SoundManager.getInstance().playTimeBarSound();
	stage.a(this);
    this.replayButton.a(false);
    this.nextButton.a(true);
    this.loseImage.a(false);
    this.winImage.a(true);
    show();
  }
  
  /**
   * Mirror of showWin: next and the win image get false, replay and the lose image get true.
   */
  public void showLose(Stage stage)
  {
    SoundManager.getInstance().playLoseSound();
	stage.a(this);
    this.nextButton.a(false);
    this.replayButton.a(true);
    this.winImage.a(false);
    this.loseImage.a(true);
    show();
  }
  
  @Override
  public void dispose()
  {
    // The null check skips empty entries; the list itself is not cleared.
    Iterator it = this.textures.iterator();
    while (it.hasNext()){
      Texture t = (Texture)it.next();
      if (t != null) t.dispose();
    }
    // These fields are never assigned in this class; clearing them does not affect the textures
    // list.
    this.firstTexture = null;
    this.secondTexture = null;
  }
}
