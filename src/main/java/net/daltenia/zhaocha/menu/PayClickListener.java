/*
 * Handles clicks on every payment screen button. It first normalizes the amount text, then rejects
 * an empty or zero amount unless the back button was pressed. After that it routes the amount by
 * which button was clicked: to the platform bridge under a per-channel code, to an order request,
 * or back to the previous screen. SMS and telecom amounts are capped at 5.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;

final class PayClickListener extends ClickListener {
	final PaymentScreen screen;

	PayClickListener(PaymentScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundManager.getInstance().playButtonSound();
		
		// One listener instance is attached to all buttons, so the listener actor is what
		// identifies the channel.
		Actor actor = event.getListenerActor();
		
		float amount = 0f;

		// Normalizing first leaves at most one decimal in steps of 0.5, so typed "3.7" is parsed
		// below as 3.5.
		this.screen.normalizeAmountInput();
		
		String oldAmount = this.screen.amountField.getText();
		if (!oldAmount.equals("") && oldAmount != "") {
			if (!actor.equals(this.screen.backButton))
			{
				amount = Float.valueOf(oldAmount);
				
				if (amount == 0f)
				{
					this.screen.amountField.setText("");
					if (GameApp.bridge != null) {					
						GameApp.bridge.setValue(3, "请输入金额");
					}				
					return;
				}
			}
		} else
		{
			if (!(actor.equals(this.screen.backButton)))
			{				
				if (GameApp.bridge != null) {					
					GameApp.bridge.setValue(3, "请输入金额");
				}
				return;
			}
			
		}

		System.out.println("" + amount + "  ------------------------------");

		if (actor.equals(this.screen.confirmButton)) {
			if (GameApp.bridge != null) {
				GameApp.bridge.setValue(15, ""
						+ amount);
			}
		} else if (actor.equals(this.screen.alipayButton)) {
			this.screen.placeOrder(amount);
		} else if (actor.equals(this.screen.smsButton)) {
			if (GameApp.bridge != null) {				
				if (amount > 5f) {
					this.screen.amountField.setText("5");
					GameApp.bridge.setValue(1,
							"短信最大充值 5块 ,将先为您充值5块,请谅解");
					amount = 5f;
				}
				GameApp.bridge.setValue(14, "" + amount);
			}
		} else if (actor.equals(this.screen.telecomButton)) {

			if (GameApp.bridge != null) {
				if (amount > 5f) {
					this.screen.amountField.setText("5");
					GameApp.bridge.setValue(1,
							"短信最大充值 5块 ,将先为您充值5块,请谅解");
					amount = 5f;
				}
				// A whole part of 0 (only 0.5 after normalizing) is raised to 1; for 1.5, 2.5 or
				// 4.5 (quotients 3, 5, 9) the field shows the integer part. The bridge always
				// receives (int)amount, e.g. 2.5 sends 2.
				if ( (int)amount == 0) {
					this.screen.amountField.setText("1");
					GameApp.bridge.setValue(1,
							"抱歉,电信充值只能为整数..");
					amount = 1f;
				}
				else if ((amount / 0.5 == 3) || (amount / 0.5 == 5) || (amount / 0.5 == 9))				
				{
					this.screen.amountField.setText("" + (int)amount);
					GameApp.bridge.setValue(1,
							"抱歉,电信充值只能为整数..");
				}
				GameApp.bridge.setValue(17, ""
						+ (int)amount);
			}
		} else if (actor.equals(this.screen.backButton)) {
			this.screen.game.setScreen(this.screen.returnScreen);
		}
		// Reached only when no early return fired above.
		super.clicked(event, x, y);
	}
}
