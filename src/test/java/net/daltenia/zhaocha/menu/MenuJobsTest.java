/*
 * Drives the first start, later starts, the menu buttons and the daily reward, and holds helpers
 * that the other test classes import statically. menu starts the game, either fresh or with what
 * an earlier start stored, and then waits for a visible start button. registered waits for a
 * stored user name, and last reads the top actor of a stage. Tests of kept state call
 * GameHarness.stop and then menu(false), so the second start reads the preferences the first one
 * wrote.
 */
package net.daltenia.zhaocha.menu;

import static net.daltenia.zhaocha.GameHarness.field;
import static net.daltenia.zhaocha.GameHarness.key;
import static net.daltenia.zhaocha.GameHarness.screen;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.daltenia.standin.GameServer;
import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.GameHarness;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.UserInfoPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** G1 to G4: first run, returning player, menu, daily reward; and the profile rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	/**
	 * With null it only waits for a menu that is already starting. true resets everything first;
	 * false resets only the statics, so earlier preferences stay. The check right after start
	 * holds either way: while assets are still loading, start must be hidden. The wait gives up
	 * after 10000, and the assert then fails.
	 */
	static MenuScreen menu(Boolean firstRun) throws Exception {
		if (firstRun != null) {
			if (firstRun) {
				GameHarness.reset();
			} else {
				GameHarness.resetStatics();
			}
			GameHarness.start();
			// G3: start stays hidden until the assets are loaded
			assertTrue(GameHarness.call(() -> GameApp.assets.isFinished() || !((MenuScreen) MenuScreen.instance).startButton.isVisible()));
		}
		assertTrue(GameHarness.until(() -> GameApp.getInstance().getScreen() instanceof MenuScreen
				&& ((MenuScreen) GameApp.getInstance().getScreen()).startButton.isVisible(), 10000));
		return (MenuScreen) MenuScreen.instance;
	}

	static void registered() throws Exception {
		// Registration counts as finished once a non-empty userName is stored; waits up to 10000
		// for it.
		assertTrue(GameHarness.until(() -> !GameApp.preferences.getString("userName").equals(""), 10000));
	}

	static Actor last(com.badlogic.gdx.scenes.scene2d.Stage stage) throws Exception {
		// The last actor of the stage is the one added most recently and drawn on top, which is
		// where panels and dialogs appear.
		return GameHarness.call(() -> stage.getActors().peek());
	}

	@Test
	public void g1_firstRunRegistersAndPlaysMusic() throws Exception {
		ShadowBuild.setModel("Nexus 5"); // a model with a space still registers
		menu(true);
		registered();
		GameProfile p = GameProfile.getInstance();
		String user = GameHarness.call(() -> GameApp.preferences.getString("userName"));
		// Exactly one user was registered on GameServer, under the stored name. The nickname is
		// the device model with its space kept, and the stored password has 8 characters.
		assertEquals(GameServer.usernames(), java.util.Arrays.asList(user));
		assertEquals("Nexus 5", p.getNickName());
		assertEquals("Nexus 5", GameHarness.call(() -> GameApp.preferences.getString("nickName")));
		assertEquals(8, GameHarness.call(() -> GameApp.preferences.getString("password")).length());
		assertNotNull(p.getSessionId());
		Object music = field(SoundManager.getInstance(), "music");
		assertNotNull(music);
		GameHarness.stop(); // GameApp.dispose: the next start plays new music, not the disposed one
		SoundManager.getInstance().playMusic();
		assertNotSame(music, field(SoundManager.getInstance(), "music"));
	}

	@Test
	public void g2_returningPlayerLogsIn() throws Exception {
		menu(true);
		registered();
		String first = GameProfile.getInstance().getSessionId();
		GameHarness.stop();
		menu(false);
		assertTrue(GameHarness.until(() -> GameProfile.getInstance().getSessionId() != null, 10000));
		// The second start logs in with the stored user, so the session id is new and GameServer
		// still knows only one user.
		assertNotEquals(first, GameProfile.getInstance().getSessionId());
		assertEquals(1, GameServer.usernames().size());
		assertEquals(GameServer.usernames().get(0), GameHarness.call(() -> GameApp.preferences.getString("userName")));
	}

	// A login the server refuses leaves the stored user as it was and no session.
	@Test
	public void refusedLoginKeepsStoredUser() throws Exception {
		menu(true);
		registered();
		String user = GameServer.usernames().get(0);
		GameHarness.stop();
		// GameServer.reset comes between the stop and the next start, so the second start logs in
		// against that reset server. After running 1500, no session is set and userName is
		// unchanged.
		GameServer.reset();
		menu(false);
		GameHarness.run(1500);
		assertNull(GameProfile.getInstance().getSessionId());
		assertEquals(user, GameHarness.call(() -> GameApp.preferences.getString("userName")));
	}

	@Test
	public void g3_menuButtonsAndBackKey() throws Exception {
		MenuScreen m = menu(true);
		// music off, then on again
		GameHarness.tap(m.musicOffButton);
		assertFalse(GameProfile.getInstance().isMusicOn());
		assertTrue(m.musicOnButton.isVisible() && !m.musicOffButton.isVisible());
		GameHarness.tap(m.musicOnButton);
		assertTrue(GameProfile.getInstance().isMusicOn() && m.musicOffButton.isVisible());
		// rank opens the user info panel
		GameHarness.tap(m.rankButton);
		assertTrue(last(m.stage) instanceof UserInfoPanel);
		// back key: hides the panel, then toggles the exit dialog; no hides it
		assertTrue(key(Keys.BACK));
		assertFalse(m.userInfoPanel.isVisible());
		assertTrue(key(Keys.BACK));
		assertTrue(m.dialog.isVisible());
		assertTrue(key(Keys.BACK));
		assertFalse(m.dialog.isVisible());
		// A key other than back is not handled, so key returns false.
		assertFalse(key(Keys.A));
		// Opens the exit dialog again so that its no button can be tapped.
		key(Keys.BACK);
		GameHarness.tap(m.dialog.getNoButton());
		assertFalse(m.dialog.isVisible());
		// more opens the shop, start the chapter list
		GameHarness.tap(m.moreButton);
		assertEquals("ShopScreen", screen().getClass().getSimpleName());
		assertSame(m, field(screen(), "returnScreen"));
		// Goes back to the menu with setScreen, since the shop's own back is not tapped here.
		GameHarness.onRenderThread(() -> GameApp.getInstance().setScreen(m));
		GameHarness.tap(m.startButton);
		assertTrue(screen() instanceof LevelSelectScreen2);
		assertEquals(0, GameHarness.texture(m.startButton).getTextureObjectHandle()); // hiding the menu frees its textures
	}

	// Music off is kept: the next start plays no music and shows the music-on button.
	@Test
	public void musicSettingIsKept() throws Exception {
		MenuScreen m = menu(true);
		GameHarness.tap(m.musicOffButton);
		GameHarness.stop();
		m = menu(false);
		assertFalse(GameProfile.getInstance().isMusicOn());
		// When the game starts with music off, SoundManager holds no music object at all.
		assertNull(field(SoundManager.getInstance(), "music"));
		assertTrue(m.musicOnButton.isVisible() && !m.musicOffButton.isVisible());
	}

	@Test
	public void g4_dailyRewardClaim() throws Exception {
		MenuScreen m = menu(true);
		// The reward button sits in a RewardGroup on the menu's stage. A claim adds 5 to the score
		// and 1 each to hints and delays, then takes the group off the stage.
		assertTrue(m.rewardButton.getParent() instanceof RewardGroup && m.rewardButton.getStage() == m.stage);
		GameProfile p = GameProfile.getInstance();
		int score = p.getScore(), hints = p.getProphelp(), delays = p.getDelayCount();
		GameHarness.tap(m.rewardButton);
		assertEquals(score + 5, p.getScore());
		assertEquals(hints + 1, p.getProphelp());
		assertEquals(delays + 1, p.getDelayCount());
		assertNull(m.rewardButton.getParent().getStage());
		// kept in the preferences
		GameHarness.stop();
		menu(false);
		assertEquals(score + 5, GameProfile.getInstance().getScore());
		assertEquals(hints + 1, GameProfile.getInstance().getProphelp());
		assertEquals(delays + 1, GameProfile.getInstance().getDelayCount());
	}

	// The reward shows once a day: not again today, again once the stored day is another one.
	@Test
	public void dailyRewardOncePerDay() throws Exception {
		menu(true);
		GameHarness.stop();
		MenuScreen m = menu(false);
		// The first start alone uses up today's reward, so a second start on the same day builds
		// no reward button.
		assertNull(m.rewardButton);
		GameHarness.onRenderThread(() -> {
			// Writing another day and flushing it before the stop makes the next start treat it as
			// a new day.
			GameApp.preferences.putString("day", "0");
			GameApp.preferences.flush();
		});
		GameHarness.stop();
		m = menu(false);
		assertNotNull(m.rewardButton);
	}
}
