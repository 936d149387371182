/*
 * Handles clicks passed in through the top bar's setBackListener; only a click whose listener
 * actor is topBar.backButton plays the button sound and opens a new LevelSelectScreen2.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;

final class LevelSelectBackListener extends ClickListener{

	final LevelSelectScreen screen;

	LevelSelectBackListener(final LevelSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {  
		if(event.getListenerActor().equals(screen.topBar.backButton)) {
			SoundManager.getInstance().playButtonSound();
			GameApp.getInstance().setScreen(new LevelSelectScreen2());
		}
	}  
}
