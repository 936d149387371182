/*
 * Builds a splash group from a full 800 by 480 background and a logo that spins about its centre.
 * The group loads both textures itself, and dispose frees them.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public final class SplashScreen extends Group
  implements Disposable
{
  private Texture background = new Texture(Gdx.files.internal("data/flash_bg.png"));
  private Texture logo;

  public SplashScreen()
  {
    this.background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Image image = new Image(this.background);
    image.setBounds(0.0F, 0.0F, 800.0F, 480.0F);
    addActor(image);

    this.logo = new Texture(Gdx.files.internal("data/daltenia_logo.png"));
    this.logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Image logoImage = new Image(this.logo);
    // Offsets are the texture's getWidth() and getHeight() halved, around 400,240 plus 30. A 200 by 100 logo
    // lands at 300,220.
    logoImage.setPosition(400 - this.logo.getWidth() / 2, 240 - this.logo.getHeight() / 2 + 30);
    addActor(logoImage);
    // Origin at the image centre, so the logo spins in place rather than around its corner.
    logoImage.setOrigin(logoImage.getWidth() / 2.0F, logoImage.getHeight() / 2.0F);
    // Rotating to -10000 degrees over 76 seconds is about 27.8 turns, roughly 132 degrees per
    // second.
    logoImage.addAction(Actions.rotateTo(-10000.0F, 76.0F));
  }

  @Override
  public void dispose()
  {
    this.background.dispose();
    this.logo.dispose();
  }

}
