/*
 * A scene2d group that draws one product tile in the shop list. The tile has a stretched
 * background, a cover loaded from a URL, title and intro labels, and either a buy button or a
 * progress badge. The constructor chooses between the last two by asking GameProfile whether the
 * id is in the buy history. The buy button gets a BuyClickListener2, which later swaps it for a
 * badge. Textures loaded here are registered in the panel's textures list, so ShopPanel2.dispose
 * reaches them.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

import net.daltenia.zhaocha.AssetLoader;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.util.CommonUtils;

/* 一个列表显示的选项 */
public final class ProductItem extends Group implements Disposable {

    final ShopPanel2 shopPanel;
    private Texture background;
    private WebImageView cover;
    private Label titleLabel;
    private Label introLabel;
    Button buyButton;

    private ProductItem(ShopPanel2 shopPanel2, String title, String intro, String picUrl,
                        String downloadUrl, String id) {
        shopPanel = shopPanel2;

        System.out.println("---------> title: " + title + "  intro: " + intro);

        background = (Texture) AssetLoader.load("data/list_item_bg.png", Texture.class);
        background.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);

        // Added to the panel's list, which ShopPanel2.dispose walks when the shop is torn down.
        shopPanel2.textures.add(background);

        // The second argument joins this item's title and intro with the label prefixes and the
        // digits 0 to 9 that this tile displays.
        BitmapFont font = CommonUtils.loadFont(15, title + intro + "标题：介绍0123456789");

        // 图片，封面
        cover = new WebImageView(picUrl);
        cover.setBounds(19.0F, 20.0F, 20.0F, 50.0F);
        this.addActor(cover);

        // 标题
        Label.LabelStyle style = new Label.LabelStyle(font, Color.GRAY);
        titleLabel = new Label("标题：" + title, style);
        titleLabel.setPosition(160.0F, 110.0F);
        this.addActor(titleLabel);

        // 介绍
        introLabel = new Label("介绍：" + intro, style);
        introLabel.setPosition(160.0F, 80.0F);
        this.addActor(introLabel);

        // 判断是否已经下载
        if (GameProfile.getInstance().hasBought(id)) {
            // The badge goes into the panel's shared field, so each bought item built here
            // overwrites the reference left by the one before.
            shopPanel2.buyBadge = new ProgressButton();
            shopPanel2.buyBadge.setPosition(160.0F, 16.0F);
            this.addActor(shopPanel2.buyBadge);
        } else {
            // createButton loads both button textures and registers them with the panel for
            // disposal.
            buyButton = shopPanel2.createButton("data/button/buy_1.png", "data/button/buy_2.png");
            buyButton.setPosition(160.0F, 16.0F);
            // The listener keeps this item so BuyRunnable can later remove buyButton and add a
            // badge in the same place, (160, 16).
            buyButton.addListener(new BuyClickListener2(this, downloadUrl, id));
            this.addActor(buyButton);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background is drawn before super.draw and stretched over the group's bounds, so the
        // cover, labels and button render on top of it.
        batch.draw(background, getX(), getY(),
                getWidth(), getHeight());

        super.draw(batch, parentAlpha);
    }

    /**
     * The byte argument is ignored; this is the constructor rebuildProducts calls.
     */
    ProductItem(ShopPanel2 shopPanel2, String title, String intro, String picUrl,
                String downloadUrl, String id, byte b) {
        this(shopPanel2, title, intro, picUrl, downloadUrl, id);
    }

    @Override
    public void dispose() {
        background.dispose();
    }
}
