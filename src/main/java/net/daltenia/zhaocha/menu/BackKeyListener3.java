package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Input.Keys;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.EmptyInputAdapter;

final class BackKeyListener3 extends EmptyInputAdapter {
	final GameScreen screen;

	BackKeyListener3(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean keyDown(int keyCode) {
		boolean handled = false;
		// BACK resumes the game when pausePanel.isVisible() is true and otherwise goes to
		// LevelSelectScreen2. Either way the key is consumed.
		if (keyCode == Keys.BACK) {
			if(this.screen.pausePanel != null && this.screen.pausePanel.isVisible()){
				screen.resumeGame();
			}else
			GameApp.getInstance().setScreen(new LevelSelectScreen2());
			handled = true;
		}
		return handled;
	}
}
