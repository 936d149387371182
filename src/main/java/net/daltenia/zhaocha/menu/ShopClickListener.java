/*
 * Serves all four top buttons of the shop and dispatches on the listener actor. Back returns to
 * returnScreen, or to a new LevelSelectScreen2 when none was given. User info replaces any open
 * UserInfoPanel with a fresh one, recharge opens a PaymentScreen given the shop, and cash adds the
 * exchange dialog to the stage. Every branch plays the button sound first.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.ui.UserInfoPanel;
import net.daltenia.zhaocha.game.SoundManager;

final class ShopClickListener extends ClickListener{
	
	final ShopScreen shop;

	ShopClickListener(final ShopScreen shop) {
		this.shop = shop;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		
		Actor target = event.getListenerActor();
		if (target.equals(shop.backButton)) {
			SoundManager.getInstance().playButtonSound();
			if (shop.returnScreen == null) {
				GameApp.getInstance().setScreen(new LevelSelectScreen2());
			} else {
				GameApp.getInstance().setScreen(shop.returnScreen);
			}
		} else if (target.equals(shop.userInfoButton)) {
			SoundManager.getInstance().playButtonSound();
			if (shop.userInfoPanel != null) {
				// Removing the old panel first leaves only one panel on the stage after repeated
				// taps.
				shop.userInfoPanel.remove();
			}
			shop.userInfoPanel = new UserInfoPanel(shop.self, shop.stage);
			shop.userInfoPanel.setBounds(145, 0, 510, 349);
			shop.stage.addActor(shop.userInfoPanel);
		} else if (target.equals(shop.rechargeButton)) {
			SoundManager.getInstance().playButtonSound();
			GameApp.getInstance().setScreen(new PaymentScreen(GameApp.getInstance(), shop.self));
		} else if (target.equals(shop.cashButton)) {
			SoundManager.getInstance().playButtonSound();
			shop.stage.addActor(shop.exchangeDialog);
		}
	}
}
