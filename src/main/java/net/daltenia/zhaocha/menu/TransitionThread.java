package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;

import java.util.Iterator;

import net.daltenia.zhaocha.ui.CircleGroup;

final class TransitionThread extends Thread {
	final GameScreen screen;
	private final int transitionType;

	TransitionThread(GameScreen screen, int type) {
		this.screen = screen;
		transitionType = type;
	}

	/**
	 * Waits 600 ms first, then runs again on the render thread, which draws the actors it changes.
	 * Type 0 shows the lose dialog and any other type the win dialog. Exceptions are only printed.
	 */
	public final void run() {
		try {
			if (currentThread() == this) {
				sleep(600L);
				Gdx.app.postRunnable(this);
				return;
			}
			Iterator iterator = screen.placedTiles.iterator();
			do {
				if (!iterator.hasNext())
					break;
				CircleGroup tile = (CircleGroup) iterator.next();
				tile.remove();
			} while (true);
			if (transitionType == 0)
				screen.resultDialog.showLose(screen.stage);
			else
				screen.resultDialog.showWin(screen.stage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
