package net.daltenia.zhaocha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.daltenia.standin.GameServer;
import net.daltenia.zhaocha.game.GameProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (run with mvn -B test -Dtest=AppStart): the game-server stand-in, MainActivity
 * built by Robolectric, GameApp on the headless loop with the GL stand-in for a few seconds; prints
 * the screen shown and the registered user, then exits the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		GameHarness.reset();
		MainActivity activity = GameHarness.start();
		System.out.println("MainActivity built: " + activity.getClass().getName());
		GameHarness.run(3000);
		// Registration counts as done once a user name is stored. The wait's own answer is
		// ignored, so a timeout shows up in the asserts below.
		GameHarness.until(() -> !GameApp.preferences.getString("userName").equals(""), 10000);
		String screen = GameHarness.call(() -> GameApp.getInstance().getScreen().getClass().getSimpleName());
		String user = GameHarness.call(() -> GameApp.preferences.getString("userName"));
		GameProfile profile = GameProfile.getInstance();
		System.out.println("Screen shown: " + screen);
		System.out.println("Registered user: " + user + " (nickname " + profile.getNickName()
				+ ", session " + profile.getSessionId() + "); server users: " + GameServer.usernames());
		GameHarness.stop();
		assertEquals("MenuScreen", screen);
		assertTrue(GameServer.usernames().contains(user));
	}
}
