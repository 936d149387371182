package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.EmptyInputAdapter;

final class LevelSelectBackListener2 extends EmptyInputAdapter {

	final LevelSelectScreen2 screen;

	LevelSelectBackListener2(LevelSelectScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public final boolean keyDown(int keyCode) {
		boolean handled = false;
		// BACK closes exchangeDialog when it is the last actor returned by stage.getActors(). Otherwise it
		// returns to MenuScreen.instance. BACK is always consumed.
		if (keyCode == Keys.BACK) {
			// dismiss dialog if shown
			Array actors = screen.stage.getActors();
			if (((Actor) actors.get(actors.size - 1))
					.equals(screen.exchangeDialog)) {
				screen.exchangeDialog.remove();
			} else {
				GameApp.getInstance().setScreen(MenuScreen.instance);
			}
			handled = true;
		}
		return handled;
	}
}
