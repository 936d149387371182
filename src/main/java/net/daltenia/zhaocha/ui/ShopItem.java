/*
 * One shop tile made of a background, the item picture, a grey name label, a differently coloured
 * price label and a buy button. The button's BuyClickListener carries this item's price, kind and
 * permanent flag. Textures for the background and picture come from the shared asset manager.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.util.CommonUtils;

final class ShopItem extends Group
{
  /**
   * Fetched when the object is created, before the constructor body runs.
   */
  Texture bgTexture = GameApp.assets.get("data/list_item_bg.png");
  private Label nameLabel;
  private Label priceLabel;
  final ShopPanel panel;
  
  public ShopItem(ShopPanel panel, String imagePath, String title, String priceText, int price, int kind, boolean permanent)
  {  
	super();
	
    this.panel = panel;
    this.bgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Image bg = new Image(this.bgTexture);
    bg.setPosition(0, 0);
    addActor(bg);
    
    Texture texture = GameApp.assets.get(imagePath);
    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    Image image = new Image(texture);
    // The picture is offset to (19, 20) inside the tile; the labels sit to its right at (160, 106)
    // and (190, 80).
    image.setPosition(19, 20);
    addActor(image);
    
    // The character string given to the font holds both label texts plus all ten digits, so every
    // character either label shows is included.
    BitmapFont font = CommonUtils.loadFont(17, title + priceText + "0123456789");
    LabelStyle style = new LabelStyle(font, new Color(0.5686275F, 0.5686275F, 0.5686275F, 1.0F));
    this.nameLabel = new Label(title, style);
    nameLabel.setPosition(55 + 105, 152 - 46);
    addActor(this.nameLabel);
    
    this.priceLabel = new Label(priceText, new LabelStyle(font, new Color(0.9882353F, 0.2784314F, 0.5254902F, 1.0F)));
    
    
    this.priceLabel.setPosition(55 + 135, 152 - 72);
    addActor(this.priceLabel);
    

    
    Button button = new ImageButton("data/button/prop_buy1.png", "data/button/prop_buy2.png");
    
    button.setPosition(160, 16);
    button.addListener(new BuyClickListener(this, price, kind, permanent));
    addActor(button);
  }
  
  @Override
  public void draw(Batch batch, float parentAlpha)
  {
    super.draw(batch, parentAlpha);
  }
}
