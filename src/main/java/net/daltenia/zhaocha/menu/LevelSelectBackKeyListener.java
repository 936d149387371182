/*
 * Turns BACK, and also DPAD_DOWN, into a switch to a new LevelSelectScreen2; it sits ahead of the
 * stage in LevelSelectScreen's multiplexer and consumes only those two keys.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Input.Keys;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.EmptyInputAdapter;

final class LevelSelectBackKeyListener extends EmptyInputAdapter {
	
	final LevelSelectScreen screen;

	LevelSelectBackKeyListener(final LevelSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.DPAD_DOWN) {
			GameApp.getInstance().setScreen(new LevelSelectScreen2());
			return true;
		}
		return false;
	}
}
