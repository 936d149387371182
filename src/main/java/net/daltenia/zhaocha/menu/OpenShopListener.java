/*
 * Plays the button sound and opens a ShopScreen for the current static chapter, passing the
 * level-select screen so the shop's back button returns to it.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;

final class OpenShopListener extends ClickListener {
	
	final LevelSelectScreen screen;

	OpenShopListener(final LevelSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		SoundManager.getInstance().playButtonSound();
		GameApp.getInstance().setScreen(new ShopScreen(LevelSelectScreen.getChapter(), screen));
	}
}
