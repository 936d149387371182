/*
 * Handles clicks on a TipWindow's buttons, and every click plays the button sound. Cancel removes
 * the window. Confirm acts on its label text: it either unlocks the level for 100 gold and opens
 * level select, or opens the payment screen with the window's return screen.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.LevelSelectScreen;
import net.daltenia.zhaocha.menu.PaymentScreen;

final class TipClickListener extends ClickListener {
	final TipWindow window;

	TipClickListener(TipWindow window) {
		this.window = window;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor actor = event.getListenerActor();
		SoundManager.getInstance().playButtonSound();
		if (actor.equals(window.cancelButton)) {
			window.remove();
		} else if (actor.equals(window.confirmButton)) {
			// Only the "确定" label, which TipWindow sets when the score is at least 100, unlocks
			// the level. The gold is deducted after the screen switch, and then the shared gold
			// label is refreshed if one exists.
			if (window.confirmButton.getText().equals("确定")) {
				GameProfile.getInstance().addUnlocked(window.levelId);
				GameApp.getInstance().setScreen(
						new LevelSelectScreen(LevelSelectScreen.getChapter()));
				// 更新金币
				GameProfile.getInstance().addScore(-100);
				if (GameTopBar.goldLabel != null) {
					GameTopBar.goldLabel.setText(""
							+ GameProfile.getInstance().getScore());
				}
			} else if (window.confirmButton.getText()
					.equals("充值")) {
				GameApp.getInstance().setScreen(
						new PaymentScreen(GameApp.getInstance(),
								window.returnScreen));
			}
		}
	}
}
