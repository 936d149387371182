/*
 * A 378 by 251 end-of-round dialog that shares one set of buttons between the win and lose states.
 * showWin or showLose attaches it to a stage, picks which background and middle button are
 * visible, and slides it in. ResultDialogListener handles the buttons and slides the dialog out
 * before ResultDialogAction calls back into the GameScreen. Every texture the dialog creates is
 * kept in textures so that dispose can release them all.
 */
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
   * Collects the two backgrounds and two textures per button, eight textures in total, all
   * released by dispose.
   */
  private ArrayList textures = new ArrayList();
  
  GameScreen callback;
  
  /**
   * One listener instance is shared by all three buttons and tells them apart by the listener
   * actor.
   */
  public InputListener clickListener = new ResultDialogListener(this);
  
  public ResultDialog(GameScreen gameScreen)
  {
	callback = gameScreen;
    setWidth(378.0F);
    setHeight(251.0F);
    
    Texture texture = new Texture("data/bg_show_lose.png");
    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.textures.add(texture);
    this.loseImage = new Image(texture);
    addActor(this.loseImage);
    
    texture = new Texture("data/bg_show_pass.png");
    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.textures.add(texture);
    this.winImage = new Image(texture);
    addActor(this.winImage);
    
    this.replayButton = createButton("data/button/replay1.png", "data/button/replay2.png");
    // Replay and next share the same spot, x = (378 - button width) / 2 + 10 and y = 126. showWin
    // and showLose therefore make only one of them visible at a time.
    this.replayButton.setPosition((getWidth() - this.replayButton.getWidth()) / 2.0F + 10.0F, 68 + 58);
    addActor(this.replayButton);
    this.replayButton.setVisible(false);
    this.replayButton.addListener(this.clickListener);
    
    this.nextButton = createButton("data/button/next1.png", "data/button/next2.png");
    this.nextButton.setPosition((getWidth() - this.nextButton.getWidth()) / 2.0F + 10.0F, 68 + 58);
    addActor(this.nextButton);
    this.nextButton.setVisible(false);
    this.nextButton.addListener(this.clickListener);
    
    this.menuButton = createButton("data/button/menu1.png", "data/button/menu2.png");
    // The menu button sits below them at y = 58 and is left visible in both states.
    this.menuButton.setPosition((getWidth() - this.menuButton.getWidth()) / 2.0F + 10.0F, 4 + 54);
    addActor(this.menuButton);
    this.menuButton.addListener(this.clickListener);
    
    // The dialog stays hidden until showWin or showLose runs.
    setVisible(false);
  }
  
  
  // Places the dialog above the screen and slides it down to the centre.
  private void show()
  {
    setVisible(true);
    // Clearing actions first stops a slide that is still running from competing with the new one.
    clearActions();
    setPosition((800.0F - getWidth()) / 2.0F, 480.0F);
    // With the 378 by 251 size, this moves the dialog from (211, 480) to (211, 114.5) in 0.8
    // seconds, centring it on an 800 by 480 area.
    addAction(Actions.moveTo((800.0F - getWidth()) / 2.0F, (480.0F - getHeight()) / 2.0F, 0.8F, Interpolation.bounceOut));
  }

  private Button createButton(String normalFile, String pressedFile)
  {
    Texture firstTexture = new Texture(Gdx.files.internal(normalFile));
    firstTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Texture secondTexture = new Texture(Gdx.files.internal(pressedFile));
    secondTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.textures.add(firstTexture);
    this.textures.add(secondTexture);
    // The first texture becomes the button's up image and the second its pressed image.
    return new Button(new SpriteDrawable(new Sprite(firstTexture)), new SpriteDrawable(new Sprite(secondTexture)));
  }
  
  public void showWin(Stage stage)
  {
	SoundManager.getInstance().playTimeBarSound();
	stage.addActor(this);
    this.replayButton.setVisible(false);
    this.nextButton.setVisible(true);
    this.loseImage.setVisible(false);
    this.winImage.setVisible(true);
    show();
  }
  
  public void showLose(Stage stage)
  {
    SoundManager.getInstance().playLoseSound();
	stage.addActor(this);
    this.nextButton.setVisible(false);
    this.replayButton.setVisible(true);
    this.winImage.setVisible(false);
    this.loseImage.setVisible(true);
    show();
  }
  
  @Override
  public void dispose()
  {
    Iterator it = this.textures.iterator();
    while (it.hasNext()){
      Texture t = (Texture)it.next();
      // Null entries are skipped.
      if (t != null) t.dispose();
    }
    this.firstTexture = null;
    this.secondTexture = null;
  }
}
