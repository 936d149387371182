/*
 * Builds a yes/no dialog window that fills an 800 by 480 area, with an empty white message label
 * and two texture buttons. Every texture that createButton loads is recorded in textures so
 * dispose can free it. Callers attach one InputListener to both buttons through addButtonListener
 * and tell the buttons apart from the event. The buttons are also reachable as public fields or
 * through getYesButton and getNoButton.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public final class ConfirmDialog extends Window
  implements Disposable {
  private Label messageLabel;
  public Button yesButton;
  public Button noButton;
  /**
   * Holds the normal and pressed texture of each button made by createButton, two per call, for
   * dispose.
   */
  private ArrayList<Texture> textures = new ArrayList<Texture>();

  public ConfirmDialog(String name, Window.WindowStyle style) {
    super(name, style);
    this.yesButton = createButton("data/button/yes_defult.png", "data/button/yes_press.png");
    this.noButton = createButton("data/button/no_defult.png", "data/button/no_press.png");
    setWidth(800.0F);
    setHeight(480.0F);
    // Centres the window in 800 by 480; with the size just set to 800 by 480, both offsets come
    // out as 0.
    setPosition((800.0F - getWidth()) / 2.0F, (480.0F - getHeight()) / 2.0F);
    Label.LabelStyle ls = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
    this.messageLabel = new Label("", ls);
    // Placed 100 from the left and 170 below the top; with a height of 480 that is y 310.
    this.messageLabel.setPosition(100.0F, getHeight() - 170.0F);
    addActor(this.messageLabel);
    // Yes sits 10 left of getWidth()/2 less its own getWidth(), and no sits 10 right, so the 20 gap
    // is centred on getWidth()/2.
    this.yesButton.setPosition(getWidth() / 2.0F - this.yesButton.getWidth() - 10.0F, 130.0F);
    addActor(this.yesButton);
    this.noButton.setPosition(getWidth() / 2.0F + 10.0F, 130.0F);
    addActor(this.noButton);
    setMovable(false);
  }

  private Button createButton(String name, String pressedName) {
    Texture normalTexture = new Texture(Gdx.files.internal(name));
    normalTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Texture pressedTexture = new Texture(Gdx.files.internal(pressedName));
    pressedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    // The first drawable is the up state and the second is the down state, shown while the button
    // is pressed.
    Button button = new Button(new TextureRegionDrawable(new TextureRegion(normalTexture)), new TextureRegionDrawable(new TextureRegion(pressedTexture)));
    this.textures.add(normalTexture);
    this.textures.add(pressedTexture);
    return button;
  }

  public final Button getYesButton() {
    return this.yesButton;
  }

  public final Button getNoButton() {
    return this.noButton;
  }

  public final void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
  }

  /**
   * Both buttons share the listener, so it must compare the event's listener actor with yesButton
   * or noButton to know which one was hit.
   */
  public final void addButtonListener(InputListener listener) {
    this.yesButton.addListener(listener);
    this.noButton.addListener(listener);
  }

  @Override
  public final void dispose() {
    // Frees only the textures recorded by createButton.
    for (Texture texture : this.textures)
      texture.dispose();
  }
}
