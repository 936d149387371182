/*
 * Routes clicks on the level-select screen. A click on the back button plays the button sound and
 * shows the menu screen, and a click on a scroll-list icon opens the chapter named by that icon.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.WobbleIcon;

import java.util.Iterator;

final class ScreenClickListener extends ClickListener {
	final LevelSelectScreen2 owner;

	private ScreenClickListener(LevelSelectScreen2 screen) {
		owner = screen;
	}

	ScreenClickListener(LevelSelectScreen2 screen, byte marker) {
		this(screen);
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The listener actor is the actor this listener was added to, not the innermost hit actor,
		// so the listener has to be attached to each icon and to the back button.
		Actor clickedActor = event.getListenerActor();

		// 点中关卡图标则进入该关卡，点中菜单则返回主菜单
		if (!clickedActor.equals(owner.topBar.backButton)) {
			for (Iterator<WobbleIcon> iterator = owner.scrollList.getItems()
					.iterator(); iterator.hasNext();) {
				WobbleIcon wobbleIcon = iterator.next();

				if (!wobbleIcon.equals(clickedActor)) {
					continue;
				}
				LevelSelectScreen2.openChapter(wobbleIcon.getName());
				// Stops at the first matching icon; if none matches, the click does nothing.
				break;
			}

		} else {

			SoundManager.getInstance().playButtonSound();

			if (MenuScreen.instance != null)
				GameApp.getInstance().setScreen(MenuScreen.instance);
			else
				GameApp.getInstance().setScreen(new MenuScreen());
		}
	}
}
