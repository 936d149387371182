/*
 * Re-normalizes the payment screen's amount text on every event that reaches the text field,
 * during the capture phase.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

final class AmountFieldListener implements EventListener {
	final PaymentScreen screen;

	AmountFieldListener(PaymentScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean handle(Event event) {
		this.screen.normalizeAmountInput();
		return true;
	}
}
