/*
 * Handles every button on the main menu and its exit dialog through one shared listener.
 * MenuScreen adds this instance to each button and to the dialog's buttons, and touchUp picks the
 * action by comparing the event's listener actor with fields MenuScreen sets in show(), so show()
 * must have run before any touch reaches it. The actions switch screens, open the ranking panel,
 * quit, hide the dialog or flip the stored music setting.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.UserInfoPanel;

final class MenuInputListener extends InputListener {
	final MenuScreen menuScreen;

	private MenuInputListener(MenuScreen menuScreen) {
		super();
		this.menuScreen = menuScreen;
	}

	MenuInputListener(MenuScreen menuScreen, byte marker) {
		this(menuScreen);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true is what makes scene2d deliver the matching touchUp to this listener.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		if (actor.equals(menuScreen.startButton)) {
			GameApp.getInstance().setScreen(new LevelSelectScreen2());
			SoundManager.getInstance().playButtonSound();
		} else if (actor.equals(menuScreen.rankButton)) {
			SoundManager.getInstance().playButtonSound();
			// Any existing panel gets remove() before a new one replaces it in userInfoPanel.
			if (menuScreen.userInfoPanel != null)
				menuScreen.userInfoPanel.remove();
			menuScreen.userInfoPanel = new UserInfoPanel(MenuScreen.instance, menuScreen.stage);
			// 145 + 510 + 145 = 800, so the panel is centred across the 800-unit-wide stage and
			// sits on its bottom edge.
			menuScreen.userInfoPanel.setBounds(145F, 0.0F, 510F, 349F);
			menuScreen.stage.addActor(menuScreen.userInfoPanel);
		} else if (actor.equals(menuScreen.moreButton)) {
			SoundManager.getInstance().playButtonSound();
			GameApp.getInstance().setScreen(new ShopScreen("1", MenuScreen.instance));
		} else if (actor.equals(menuScreen.dialog.getYesButton())) {
			SoundManager.getInstance().playButtonSound();
			Gdx.app.exit();
			System.exit(0);
		} else if (actor.equals(menuScreen.dialog.getNoButton())) {
			SoundManager.getInstance().playButtonSound();
			menuScreen.dialog.setVisible(false);
		} else if (menuScreen.musicOffButton != null && actor.equals(menuScreen.musicOffButton)) {
			SoundManager.getInstance().playButtonSound();
			GameProfile.getInstance().setMusicOn(false);
			SoundManager.getInstance().pauseAll();
			// updateMusicButtons runs after the profile change, so it reads the new setting and
			// swaps which button shows.
			menuScreen.updateMusicButtons();
		} else if (menuScreen.musicOnButton != null && actor.equals(menuScreen.musicOnButton)) {
			SoundManager.getInstance().playButtonSound();
			GameProfile.getInstance().setMusicOn(true);
			SoundManager.getInstance().playMusic();
			menuScreen.updateMusicButtons();
		}
	}
}
