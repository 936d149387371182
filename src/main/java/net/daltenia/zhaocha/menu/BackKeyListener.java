package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Input;

import net.daltenia.zhaocha.game.EmptyInputAdapter;
import net.daltenia.zhaocha.ui.ConfirmDialog;

/**
 * Back-key handler for the menu. It acts on the first that applies: the rank window, then the
 * splash, otherwise the exit dialog.
 */
final class BackKeyListener extends EmptyInputAdapter {
	final MenuScreen menuScreen;

	BackKeyListener(MenuScreen menuScreen) {
		super();
		this.menuScreen = menuScreen;
	}

	@Override
	public final boolean keyDown(int keyCode) {
		// Only BACK and DPAD_DOWN are consumed. Every other key returns false and goes on to the
		// stage.
		boolean handled = true;
		// BACK and DPAD_DOWN close the topmost panel or toggle the exit dialog
		if (keyCode != Input.Keys.BACK && keyCode != Input.Keys.DPAD_DOWN)
			handled = false;
		else if (menuScreen.userInfoPanel != null && menuScreen.userInfoPanel.isVisible())
			menuScreen.userInfoPanel.setVisible(false);
		else if (menuScreen.splash != null) {
			menuScreen.splash.remove();
			// Cleared so the next press falls through to the dialog branch.
			menuScreen.splash = null;
		} else {
			ConfirmDialog confirmDialog = menuScreen.dialog;
			boolean visible;
			// Flips the dialog: setVisible(true) when isVisible() is false, setVisible(false) otherwise.
			if (!menuScreen.dialog.isVisible())
				visible = handled;
			else
				visible = false;
			confirmDialog.setVisible(visible);
		}
		return handled;
	}
}
