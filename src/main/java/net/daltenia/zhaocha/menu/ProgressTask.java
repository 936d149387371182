package net.daltenia.zhaocha.menu;

import java.util.TimerTask;

/**
 * Advances the round clock and ends the round when the time is up.
 */
final class ProgressTask extends TimerTask {
	final GameScreen screen;

	ProgressTask(GameScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Each 250 ms tick adds 250 ms. Past 50000 ms the round is lost; otherwise the bar shows a
		// fraction, e.g. 12500 / 50000 = 0.25.
		screen.elapsedTime += 250L;
		if (screen.elapsedTime > 50000.0F) {
			screen.gameTimer.cancel();
			screen.scheduleTransition(0);
			System.out.println("game lose");
			
		} else {
			screen.topBar.updateClock((float) screen.elapsedTime
					/ 50000.0F);
		}
	}
}
