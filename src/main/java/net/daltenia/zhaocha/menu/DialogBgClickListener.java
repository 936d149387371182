/*
 * Opens a tip window when the image it is attached to is clicked. After the click sound, it takes
 * the dialog background texture from the shared asset manager, sets linear filtering, and adds a
 * TipWindow sized to that texture to the level screen's stage, passing the image, its name and the
 * screen's self reference.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.TipWindow;

final class DialogBgClickListener extends ClickListener {
	private final Image image;
	final LevelItem levelItem;

	DialogBgClickListener(LevelItem levelItem, Image image) {
		super();
		this.levelItem = levelItem;
		this.image = image;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		SoundManager.getInstance().playButtonSound();
		// GameApp.assets.get throws if this file has not finished loading; MenuScreen's
		// constructor is what queues it.
		Texture texture = GameApp.assets.get("data/dialog_bg.png");
		texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		levelItem.screen.stage.addActor(new TipWindow("", new WindowStyle(new BitmapFont(), Color.RED,
				new TextureRegionDrawable(new TextureRegion(texture))), texture.getWidth(), texture.getHeight(), image,
				image.getName(), levelItem.screen.self));
	}
}
