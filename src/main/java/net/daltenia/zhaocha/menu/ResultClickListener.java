/*
 * Opens a ranking window when its level item is clicked. After the click sound it takes the result
 * background texture from the shared asset manager, adds it to the level screen's textures list,
 * and places a RankingWindow sized to that texture on the screen's stage.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.RankingWindow;

final class ResultClickListener extends ClickListener {
	private final int pageIndex;
	final LevelItem levelItem;

	ResultClickListener(LevelItem levelItem, int pageIndex) {
		super();
		this.levelItem = levelItem;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		SoundManager.getInstance().playButtonSound();
		// This file is queued by MenuScreen's constructor.
		Texture texture = GameApp.assets.get("data/bg_show_result.png");
		texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		levelItem.screen.textures.add(texture);
		// The window's content comes from LevelSelectScreen.readMark on a path formed by the level
		// name at pageIndex plus "/p.txt", so a name "level3" gives "level3/p.txt".
		levelItem.screen.stage
				.addActor(new RankingWindow(
						"",
						new WindowStyle(
								new BitmapFont(),
								Color.RED,
								new TextureRegionDrawable(
										new TextureRegion(texture))),
						texture.getWidth(),
						texture.getHeight(),
						-1,
						LevelSelectScreen.readMark((new StringBuilder(String.valueOf((String) levelItem.screen.levelNames
								.get(pageIndex)))).append("/p.txt").toString())));
	}
}
