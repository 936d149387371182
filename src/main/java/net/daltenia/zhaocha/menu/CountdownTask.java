/*
 * Ticks once a second while the delay prop is active, showing 10 down to 0. It then clears the
 * label, restarts the clock with elapsed time kept, and cancels its own timer.
 */
package net.daltenia.zhaocha.menu;

import java.util.TimerTask;

import net.daltenia.zhaocha.game.SoundManager;

final class CountdownTask extends TimerTask {
	final GameScreen screen;

	CountdownTask(GameScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (screen.countdown < 0) {
			screen.countdownLabel.setText("");
			screen.startTimer(0L);
			screen.delayTimer.cancel();
			screen.delayTimer = null;
		} else {
			screen.countdownLabel.setText((new StringBuilder()).append(
					screen.countdown).toString());
			screen.countdown--;
		}
		// This fires right after 4 is shown.
		if (screen.countdown == 3) {
			SoundManager.getInstance().playDelaySound();
		}
	}
}
