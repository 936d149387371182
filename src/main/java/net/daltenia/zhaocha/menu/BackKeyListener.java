package net.daltenia.zhaocha.menu;

import net.daltenia.zhaocha.game.EmptyInputAdapter;
import net.daltenia.zhaocha.ui.ConfirmDialog;

/**
 * Back-key handler for the menu. It acts on the first that applies: the rank window, then the
 * splash, otherwise the exit dialog.
 */
final class BackKeyListener extends EmptyInputAdapter {
	final MenuScreen menuScreen;

	BackKeyListener(MenuScreen menuscreen) {
		super();
		menuScreen = menuscreen;
	}

	@Override
	public final boolean keyDown(int i) {
		// Only codes 4 and 20 are consumed. Every other key returns false and goes on to the
		// stage.
		boolean flag = true;
		// Key codes 4 (back) and 20 close the topmost panel or toggle the exit dialog
		if (i != 4 && i != 20)
			flag = false;
		else if (menuScreen.rankWindow != null && menuScreen.rankWindow.isVisible())
			menuScreen.rankWindow.setVisible(false);
		else if (menuScreen.splash != null) {
			menuScreen.splash.remove();
			// Cleared so the next press falls through to the dialog branch.
			menuScreen.splash = null;
		} else {
			ConfirmDialog confirmdialog = menuScreen.dialog;
			boolean flag1;
			// Flips the dialog: a(true) when g() is false, a(false) otherwise.
			if (!menuScreen.dialog.isVisible())
				flag1 = flag;
			else
				flag1 = false;
			confirmdialog.setVisible(flag1);
		}
		return flag;
	}
}
