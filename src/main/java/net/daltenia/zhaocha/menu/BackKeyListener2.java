/*
 * Input processor placed ahead of the stage that switches the game back to the payment screen's
 * return screen on Back or D-pad down.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Input;

import net.daltenia.zhaocha.game.EmptyInputAdapter;

final class BackKeyListener2 extends EmptyInputAdapter {
	final PaymentScreen screen;

	BackKeyListener2(PaymentScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final boolean keyDown(int keyCode) {
		boolean handled = keyCode == Input.Keys.BACK
				|| keyCode == Input.Keys.DPAD_DOWN;
		if (handled) {
			this.screen.game.setScreen(this.screen.returnScreen);
		}
		return handled;
	}
}
