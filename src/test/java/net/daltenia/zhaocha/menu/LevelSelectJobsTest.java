/*
 * Drives the chapter list and the level grid through GameHarness under Robolectric, tapping real
 * actors and checking the screen that results. The helpers build on MenuJobsTest.menu. chapters
 * taps start on the menu. grid stores a suite list under the "mm" preference and opens chapter 1.
 * part picks one actor out of a grid item. Each test starts the game itself and @After stops it,
 * so stored state carries from one start to the next only where a test calls menu(false).
 */
package net.daltenia.zhaocha.menu;

import static net.daltenia.zhaocha.GameHarness.*;
import static net.daltenia.zhaocha.menu.MenuJobsTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.GameHarness;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.ui.GameTopBar;
import net.daltenia.zhaocha.ui.ImageButton;
import net.daltenia.zhaocha.ui.TipWindow;
import net.daltenia.zhaocha.ui.UserInfoPanel;
import net.daltenia.zhaocha.util.ServerUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G5 chapter list and G6 level grid, with the unlocking rules and readMark. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectJobsTest {

	/**
	 * Three suite paths used by g6 and the unlock test. In the grid they become items 0, 1 and 2:
	 * mm/1 is unlocked, mm/2 is the offered unlock, and gs/2 asks to be passed first.
	 */
	static final String THREE = "data/suite/mm/1,data/suite/mm/2,data/suite/gs/2";

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	/**
	 * Needs the menu already up, because menu(null) only waits for its start button; tapping start
	 * must leave the chapter list as the current screen.
	 */
	static LevelSelectScreen2 chapters() throws Exception {
		GameHarness.tap(menu(null).startButton);
		return (LevelSelectScreen2) screen();
	}

	/**
	 * Sets the screen on the render thread; g5 uses it to come back to the same chapter list after
	 * the charge and shop screens.
	 */
	static void show(com.badlogic.gdx.Screen s) throws Exception {
		GameHarness.onRenderThread(() -> GameApp.getInstance().setScreen(s));
	}

	/** Opens chapter 1's grid as its icon does, with the given suites stored first (null keeps them). */
	static Table grid(String suites) throws Exception {
		// Both steps run together on the render thread, so the stored suites are in place before
		// openChapter runs.
		GameHarness.onRenderThread(() -> {
			if (suites != null) {
				GameApp.preferences.putString("mm", suites);
			}
			LevelSelectScreen2.openChapter("1");
		});
		GameHarness.run(100);
		// Assumes the grid's ScrollPane is the third actor on the level screen's stage. Its widget
		// is the Table whose children are one Group per suite, with the more button last.
		return (Table) ((ScrollPane) ((LevelSelectScreen) screen()).stage.getActors().get(2)).getActor();
	}

	/**
	 * Takes child number item of the grid, then child number child of that item's Group. In these
	 * tests child 0 starts a game and child 2 is the hot button or the lock.
	 */
	static Actor part(Table t, int item, int child) {
		return ((Group) t.getChildren().get(item)).getChildren().get(child);
	}

	@Test
	public void g5_chapterList() throws Exception {
		menu(true);
		LevelSelectScreen2 c = chapters();
		for (int i = 1; i <= 7; i++) {
			// Tapping chapter i opens a grid whose two suites come from ServerUrls.codes[i - 1];
			// for example, i = 1 gives data/suite/<code>/1 and /2. The back key then returns to a
			// chapter list that is read again, since it may be another instance.
			GameHarness.tap(c.scrollList.getItems().get(i - 1));
			String code = ServerUrls.codes[i - 1];
			assertEquals(String.valueOf(i), LevelSelectScreen.getChapter());
			assertEquals(Arrays.asList("data/suite/" + code + "/1", "data/suite/" + code + "/2"),
					((LevelSelectScreen) screen()).levelNames);
			assertTrue(key(Keys.BACK));
			c = (LevelSelectScreen2) screen();
		}
		GameHarness.tap(field(c.topBar, "userButton"));
		assertTrue(last(c.stage) instanceof UserInfoPanel);
		GameHarness.tap(field(c.topBar, "cashButton"));
		assertSame(c.exchangeDialog, last(c.stage));
		// The back key closes the exchange dialog but leaves the chapter list showing.
		assertTrue(key(Keys.BACK));
		assertNull(c.exchangeDialog.getStage());
		assertSame(c, screen());
		GameHarness.tap(field(c.topBar, "chargeButton"));
		// The charge screen keeps the chapter list as its returnScreen; show puts the list back
		// directly instead of leaving through that screen.
		assertSame(c, field(screen(), "returnScreen"));
		show(c);
		GameHarness.tap(c.topBar.shopButton);
		assertEquals("ShopScreen", screen().getClass().getSimpleName());
		show(c);
		GameHarness.tap(c.topBar.backButton);
		assertSame(MenuScreen.instance, screen());
		c = chapters();
		assertTrue(key(Keys.BACK));
		assertSame(MenuScreen.instance, screen());
	}

	@Test
	public void g6_levelGrid() throws Exception {
		menu(true);
		Table t = grid(THREE);
		LevelSelectScreen g = (LevelSelectScreen) screen();
		// Three suites plus the more button make four children, laid out over two rows.
		assertEquals(4, t.getChildren().size);
		assertEquals(2, t.getRows());
		// the hot button shows the suite's ranking
		GameHarness.tap(part(t, 0, 2));
		assertEquals("101", field(last(g.stage), "token"));
		// the first locked suite offers unlocking (recharging with 10 coins), a later one asks to pass first
		GameHarness.tap(part(t, 1, 2));
		assertEquals("充值", ((ImageButton) field(last(g.stage), "confirmButton")).getText());
		GameHarness.assertGlyphs(last(g.stage)); // the TTF font draws the offer's Chinese words
		GameHarness.tap(part(t, 2, 2));
		// A locked suite after the first locked one gets a tip with no confirm button at all.
		assertNull(field(last(g.stage), "confirmButton"));
		// more opens the shop for this chapter
		GameHarness.tap(t.getChildren().peek());
		assertSame(g, field(screen(), "returnScreen"));
		assertEquals("1", field(screen(), "key"));
		// the back button and back key return to the chapter list
		t = grid(null);
		GameHarness.tap(((LevelSelectScreen) screen()).topBar.backButton);
		assertTrue(screen() instanceof LevelSelectScreen2);
		t = grid(null);
		assertTrue(key(Keys.BACK));
		assertTrue(screen() instanceof LevelSelectScreen2);
		// an unlocked suite starts a game
		t = grid(null);
		GameHarness.tap(part(t, 0, 0));
		assertEquals("data/suite/mm/1", field(screen(), "basePath"));
	}

	// 100 coins unlock the first locked suite for good; the next one becomes the offer; too few coins recharge.
	@Test
	public void unlockingTakes100CoinsAndIsKept() throws Exception {
		menu(true);
		// 107 coins
		GameHarness.onRenderThread(() -> GameProfile.getInstance().addScore(107 - GameProfile.getInstance().getScore()));
		Table t = grid(THREE);
		GameHarness.tap(part(t, 1, 2));
		TipWindow tip = (TipWindow) last(((LevelSelectScreen) screen()).stage);
		ImageButton ok = field(tip, "confirmButton");
		assertEquals("确定", ok.getText());
		GameHarness.tap(ok);
		assertEquals(7, GameProfile.getInstance().getScore());
		assertEquals("7", GameTopBar.goldLabel.getText().toString());
		// Stopping and starting again with menu(false) shows the unlock was stored. Its key is the
		// hash code of the suite's first image path, "data/suite/mm/2/1.png".
		GameHarness.stop();
		menu(false);
		assertTrue(GameProfile.getInstance().getUnlocked().contains(String.valueOf("data/suite/mm/2/1.png".hashCode())));
		t = grid(null);
		// mm/2 now shows the hot button instead of a lock, and gs/2 has become the offer. With
		// only 7 coins its confirm button recharges, opening a screen that returns to this grid.
		assertTrue(part(t, 1, 2) instanceof ImageButton);
		GameHarness.tap(part(t, 2, 2));
		LevelSelectScreen g = (LevelSelectScreen) screen();
		tip = (TipWindow) last(g.stage);
		ok = field(tip, "confirmButton");
		assertEquals("充值", ok.getText());
		GameHarness.tap(ok);
		assertSame(g, field(screen(), "returnScreen"));
	}

	// readMark: "mark=" on the first line gives the rest; any other first line, an empty or missing file gives null.
	@Test
	public void readMarkRules() throws Exception {
		menu(true);
		// Each text is written in turn to p.txt in the home directory and read back with readMark
		// through GameHarness.call.
		File f = new File(System.getProperty("user.home"), "p.txt");
		String[] got = new String[5];
		String[] texts = { "mark=x7\n1,2,3,4", "1,2,3,4\nmark=x7", "" };
		for (int i = 0; i < 3; i++) {
			Files.write(f.toPath(), texts[i].getBytes("UTF-8"));
			got[i] = GameHarness.call(() -> LevelSelectScreen.readMark(f.getPath()));
		}
		// Adding "x" to the path names a file that does not exist, while the suite's own p.txt
		// gives "201".
		got[3] = GameHarness.call(() -> LevelSelectScreen.readMark(f.getPath() + "x"));
		got[4] = GameHarness.call(() -> LevelSelectScreen.readMark("data/suite/gs/1/p.txt"));
		assertEquals(Arrays.asList("x7", null, null, null, "201"), Arrays.asList(got));
	}
}
