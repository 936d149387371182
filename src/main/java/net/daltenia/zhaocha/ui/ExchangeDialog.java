/*
 * Lays out a currency exchange panel as a Group: a background image, a close button, labels for
 * the profile's score and diamonds, and four cash buttons in a row. One ExchangeClickListener is
 * shared by all five buttons. It reads the package-visible button and label fields to know which
 * button was hit and to refresh the labels after a trade. The labels start with the values
 * GameProfile holds when the dialog is built.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import net.daltenia.zhaocha.util.CommonUtils;
import net.daltenia.zhaocha.game.GameProfile;

public final class ExchangeDialog extends Group
{
  /**
   * Package-visible so ExchangeClickListener can compare the buttons with the clicked actor and
   * rewrite the two labels.
   */
  Button closeButton;
  Button cashButton2;
  Button cashButton1;
  Button cashButton4;
  Button cashButton3;
  Label scoreLabel;
  Label diamondLabel;

  public ExchangeDialog()
  {
    setPosition(0.0F, 0.0F);
    final Texture background = new Texture(Gdx.files.internal("data/exchange/exchang_bg.png"));
    background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    final Image image = new Image(background);
    image.setPosition(0.0F, 0.0F);
    addActor(image);

    // Created before the buttons so the same instance can be added to each of them.
    ClickListener clickListener = new ExchangeClickListener(this);
    this.closeButton = createButton("data/button/close1.png", "data/button/close2.png");
    closeButton.setPosition(584.0F, 360.0F);
    this.closeButton.addListener(clickListener);
    addActor(closeButton);
    // Both labels display integer strings, and every digit is in the character list passed to
    // loadFont at size 22.
    BitmapFont bitmapFont = CommonUtils.loadFont(22, "0123456789kjl");
    final Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
    this.scoreLabel = new Label(GameProfile.getInstance().getScore()+"", labelStyle);
    this.scoreLabel.setPosition(222.0F, 365.0F);
    addActor(this.scoreLabel);
    this.diamondLabel = new Label(GameProfile.getInstance().getDefaultDiamond()+"", labelStyle);
    this.diamondLabel.setPosition(389.0F, 365.0F);
    addActor(this.diamondLabel);
    this.cashButton1 = createButton("data/exchange/cash1_1.png", "data/exchange/cash1_2.png");
    this.cashButton1.setPosition(180.0F, 140.0F);
    this.cashButton1.addListener(clickListener);
    addActor(this.cashButton1);
    this.cashButton2 = createButton("data/exchange/cash2_1.png", "data/exchange/cash2_2.png");
    // Buttons 2 to 4 are spaced by multiples of cashButton1.getWidth(). If it were 110, x would be
    // 180, 290, 400 and 510.
    this.cashButton2.setPosition(180.0F + this.cashButton1.getWidth(), 140.0F);
    this.cashButton2.addListener(clickListener);
    addActor(this.cashButton2);
    this.cashButton3 = createButton("data/exchange/cash3_1.png", "data/exchange/cash3_2.png");
    this.cashButton3.setPosition(180.0F + this.cashButton1.getWidth() * 2.0F, 140.0F);
    this.cashButton3.addListener(clickListener);
    addActor(this.cashButton3);
    this.cashButton4 = createButton("data/exchange/cash4_1.png", "data/exchange/cash4_2.png");
    this.cashButton4.setPosition(180.0F + this.cashButton1.getWidth() * 3.0F, 140.0F);
    this.cashButton4.addListener(clickListener);
    addActor(this.cashButton4);
  }

  /**
   * Builds a button whose up drawable is the first texture and whose down drawable is the second,
   * both linearly filtered. It is static and keeps no reference to either texture.
   */
  private static Button createButton(String name, String pressedName)
  {
    Texture normalTexture = new Texture(Gdx.files.internal(name));
    normalTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Texture pressedTexture = new Texture(Gdx.files.internal(pressedName));
    pressedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    return new Button(new SpriteDrawable(new Sprite(normalTexture)), new SpriteDrawable(new Sprite(pressedTexture)));
  }
}
