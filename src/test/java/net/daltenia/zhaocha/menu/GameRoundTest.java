/*
 * Plays chapter 1 rounds through real taps on the game's boards and buttons, reading game state on
 * the render thread or after waiting for it. Each test begins from a first start: openGrid waits
 * until assets are loaded and a session exists, then shows the level grid. play then taps the
 * first suite to reach GameScreen. Helpers turn a difference rectangle from levelLayouts into
 * board taps and measure how far the clock moved. held pauses the render thread to show which
 * changes come from other threads.
 */
package net.daltenia.zhaocha.menu;

import static net.daltenia.zhaocha.GameHarness.all;
import static net.daltenia.zhaocha.GameHarness.call;
import static net.daltenia.zhaocha.GameHarness.field;
import static net.daltenia.zhaocha.GameHarness.held;
import static net.daltenia.zhaocha.GameHarness.key;
import static net.daltenia.zhaocha.GameHarness.onRenderThread;
import static net.daltenia.zhaocha.GameHarness.run;
import static net.daltenia.zhaocha.GameHarness.screen;
import static net.daltenia.zhaocha.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.daltenia.standin.GameServer;
import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.GameHarness;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.ui.CircleGroup;
import net.daltenia.zhaocha.ui.ImageButton;
import net.daltenia.zhaocha.ui.RankingRow;
import net.daltenia.zhaocha.ui.RankingWindow;
import net.daltenia.zhaocha.ui.StartMenu;
import net.daltenia.zhaocha.util.ServerUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G7-G11: a round in GameScreen, its props, pause, ten rounds and the ranking window, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

	LevelSelectScreen grid;

	GameScreen game;

	/** First start, the menu's assets loaded and registered, then chapter 1's level grid. */
	@Before
	public void openGrid() throws Exception {
		GameHarness.reset();
		GameHarness.start();
		grid = new LevelSelectScreen("1");
		// The condition runs on the render thread through until, so assets.update() is called
		// there on every check.
		waitFor(() -> GameApp.assets.update() && GameProfile.getInstance().getSessionId() != null);
		onRenderThread(() -> GameApp.getInstance().setScreen(grid));
	}

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	/** Taps the first suite of the grid, which starts a round. */
	static GameScreen play(LevelSelectScreen grid) throws Exception {
		tap(all(grid.stage.getRoot(), LevelItem.class).get(0).getChildren().get(0));
		return (GameScreen) screen();
	}

	List<Rectangle> diffs() {
		// Levels are numbered from 1, so level 3 reads entry 2; the rectangles are in the board's
		// own coordinates.
		return (List<Rectangle>) game.levelLayouts.get(game.currentLevel - 1);
	}

	/** Taps a board point n times and answers how much the clock moved meanwhile. */
	long tapBoard(final Actor board, final float x, final float y, final int n) throws Exception {
		// Both clock reads and all taps run in one render-thread call, so no frame advances
		// elapsedTime between them and the difference is only what the taps added.
		return call(() -> {
			long before = game.elapsedTime;
			for (int i = 0; i < n; i++) {
				tap(board, x, y);
			}
			return game.elapsedTime - before;
		});
	}

	void hit(Actor board, Rectangle r) throws Exception {
		tapBoard(board, r.x + r.width / 2, r.y + r.height / 2, 1);
	}

	/** Finds every difference left; answers the round's time. */
	long findAll() throws Exception {
		// The first difference is found on the right board, followed by 100 ms of frames. The
		// rest, including that first one again, are tapped 1 in from their corner on the left
		// board in one render-thread call, and the clock is read right after the last tap.
		hit(game.rightBoard, diffs().get(0));
		run(100);
		return call(() -> {
			for (Rectangle r : diffs()) {
				tap(game.leftBoard, r.x + 1, r.y + 1);
			}
			return game.elapsedTime;
		});
	}

	void waitDialog(String button) throws Exception {
		waitFor(() -> game.resultDialog.isVisible() && game.resultDialog.getStage() == game.stage
				&& ((Actor) field(game.resultDialog, button)).isVisible());
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		assertTrue(GameHarness.until(c, 15000));
	}

	static List<String> texts(Actor a) {
		List<String> out = new ArrayList<String>();
		for (Label l : all(a, Label.class)) {
			out.add(l.getText().toString());
		}
		return out;
	}

	@Test // G7
	public void g7_roundHitMissWinLose() throws Exception {
		game = play(grid);
		Texture board = field(game.leftBoard, "texture");
		assertTrue(((PixmapTextureData) board.getTextureData()).consumePixmap().isDisposed()); // uploaded, then freed
		Rectangle r = diffs().get(0);
		hit(game.rightBoard, r);
		// One hit places a circle on each board, which makes two tiles.
		assertEquals(2, game.placedTiles.size());
		Actor[] boards = { game.leftBoard, game.rightBoard };
		for (int i = 0; i < 2; i++) {
			CircleGroup c = (CircleGroup) game.placedTiles.get(i);
			assertEquals(boards[i].localToStageCoordinates(new Vector2(r.x, r.y)), new Vector2(c.getX(), c.getY()));
			// The circle holds the same rectangle instance, not an equal copy.
			assertTrue(c.getStage() == game.stage && c.getBounds() == r);
		}
		long penalty = tapBoard(game.leftBoard, 2, 2, 1);
		// A miss adds at least 800 ms, and since no frame runs inside tapBoard, less than 1050.
		assertTrue(penalty >= 800 && penalty < 1050);
		// the win is shown on the render thread: while that thread is held, the circles stay and no dialog comes
		assertTrue(held(() -> diffs().forEach(d -> tap(game.leftBoard, d.x + 1, d.y + 1)), 1500,
				() -> game.resultDialog.getStage() == null && ((Actor) game.placedTiles.get(0)).getStage() == game.stage));
		waitDialog("nextButton");
		assertFalse(((Actor) field(game.resultDialog, "replayButton")).isVisible());
		int level = game.currentLevel;
		tap(field(game.resultDialog, "nextButton"));
		waitFor(() -> !game.resultDialog.isVisible() && game.placedTiles.isEmpty());
		assertNotEquals(level, game.currentLevel);
		// At 800 ms or more each, 63 misses add at least 50,400 ms, past the 50,000 ms limit.
		tapBoard(game.leftBoard, 2, 2, 63); // 63 misses: past 50 s
		waitDialog("replayButton");
		assertFalse(((Actor) field(game.resultDialog, "nextButton")).isVisible());
		tap(field(game.resultDialog, "replayButton"));
		waitFor(() -> !game.resultDialog.isVisible() && game.elapsedTime < 50000);
		assertEquals(0, (int) (Integer) field(game, "totalScore")); // the ten-round total starts again
		findAll();
		waitDialog("nextButton");
		tap(field(game.resultDialog, "menuButton"));
		// The menu button leads to LevelSelectScreen2, not to the grid class the round began from.
		assertTrue(screen() instanceof LevelSelectScreen2);
	}

	@Test // G8
	public void g8_hintAndDelayProps() throws Exception {
		game = play(grid);
		GameProfile p = GameProfile.getInstance();
		// Both counts go to zero: help is set directly and delay is lowered by its own count.
		p.setProphelp(0);
		p.addDelay(-p.getDelayCount());
		tap(field(game.topBar, "helpButton"));
		GameHarness.idle();
		assertEquals("查找道具用完啦,进入商城购买吧！！", ShadowToast.getTextOfLatestToast());
		tap(field(game.topBar, "delayButton"));
		GameHarness.idle();
		assertEquals("延时道具用完啦,进入商城购买吧！！", ShadowToast.getTextOfLatestToast());
		// Refused props place no circle and start no delay timer.
		assertTrue(game.placedTiles.isEmpty() && game.delayTimer == null);
		p.addProphelp(1);
		p.addDelay(1);
		hit(game.leftBoard, diffs().get(0));
		tap(field(game.topBar, "helpButton"));
		assertEquals(4, game.placedTiles.size());
		// The help circles mark the second rectangle, the first one not yet found.
		assertTrue(((CircleGroup) game.placedTiles.get(2)).getBounds() == diffs().get(1));
		tap(field(game.topBar, "delayButton"));
		run(700);
		long t = game.elapsedTime;
		assertEquals(0, tapBoard(game.leftBoard, 2, 2, 1)); // no penalty in the countdown
		run(1000);
		// A full second of frames leaves the clock where it was, so the delay freezes it, and the
		// countdown label has dropped below 10.
		assertEquals(t, game.elapsedTime);
		assertTrue(Integer.parseInt(game.countdownLabel.getText().toString()) < 10);
		// the counts are kept for the next start
		Field i = GameProfile.class.getDeclaredField("instance");
		i.setAccessible(true);
		// Clearing the singleton makes the next getInstance read the profile again, so the zero
		// sum shows that both used props were stored.
		i.set(null, null);
		assertEquals(0, GameProfile.getInstance().getProphelp() + GameProfile.getInstance().getDelayCount());
	}

	@Test // G9
	public void g9_pauseAndResume() throws Exception {
		game = play(grid);
		hit(game.leftBoard, diffs().get(0));
		Actor start = field(game.pausePanel, "startButton");
		// Way 0 pauses with the top bar button and resumes with the start button. Way 1 pauses
		// through GameApp.pause, as the host would, and resumes with the back key, which must
		// report it was handled.
		for (int way = 0; way < 2; way++) {
			if (way == 0) {
				tap(field(game.topBar, "pauseButton"));
			} else {
				onRenderThread(() -> GameApp.getInstance().pause()); // the host's pause
			}
			assertTrue(game.pausePanel.getStage() == game.stage && game.pausePanel.isVisible());
			long t = game.elapsedTime;
			run(600);
			assertEquals(t, game.elapsedTime);
			if (way == 0) {
				tap(start);
			} else {
				assertTrue(key(Keys.BACK));
			}
			waitFor(() -> !game.pausePanel.isVisible() && game.pausePanel.getStage() == null);
			for (Object c : game.placedTiles) {
				assertTrue(((Actor) c).getStage() == game.stage);
			}
			// The circles from the hit made before pausing survive both pauses.
			assertEquals(2, game.placedTiles.size());
			run(600);
			assertTrue(game.elapsedTime > t);
		}
		// another game's pause panel keeps its textures when this one is disposed
		StartMenu next = call(() -> new StartMenu(game));
		onRenderThread(() -> game.pausePanel.dispose());
		assertNotEquals(0, GameHarness.texture(field(next, "background")).getTextureObjectHandle());
	}

	@Test // BoardTouchListener and readLevelLayout
	public void boardTapRules() throws Exception {
		game = play(grid);
		// Layout blocks are separated by a lone - line and ordered by level. The mark line is
		// dropped, so the block's first line is the first rectangle as x,y,w,h.
		String[] block = Gdx.files.internal("data/suite/mm/1/p.txt").readString().split("\n-\n")[game.currentLevel - 1]
				.replaceFirst("mark=.*\n", "").split("\n");
		String[] v = block[0].split(",");
		float x = Integer.parseInt(v[0]), y = Integer.parseInt(v[1]), w = Integer.parseInt(v[2]), h = Integer.parseInt(v[3]);
		// a picture point (top-left origin, 302 high) sits 8 in from the board's frame, y flipped
		assertEquals(302 + 16, game.rightBoard.getHeight(), 0);
		// A picture point (x, y) lands at board (8 + x, 310 - y). For example, a rectangle at
		// 40,100 sized 20 by 10 has its centre at (58, 205). A result under 800 ms means no miss
		// penalty.
		assertTrue(tapBoard(game.rightBoard, 8 + x + w / 2, 8 + 302 - y - h / 2, 1) < 800);
		assertEquals(2, game.placedTiles.size());
		assertTrue(tapBoard(game.rightBoard, 8 + x + 1, 8 + 302 - y - 1, 1) < 800); // found again: nothing
		assertEquals(2, game.placedTiles.size());
		boolean other = false;
		for (Rectangle r : diffs()) {
			// The point 2 left of the rectangle is treated as a miss only if no other difference
			// covers it.
			other |= r.contains(8 + x - 2, 8 + 302 - y - 1);
		}
		if (!other) {
			assertTrue(tapBoard(game.rightBoard, 8 + x - 2, 8 + 302 - y - 1, 1) >= 800);
		}
		findAll();
		waitDialog("nextButton");
		assertEquals(0, tapBoard(game.leftBoard, 2, 2, 1)); // the dialog shows: taps do nothing
		tap(field(game.resultDialog, "nextButton"));
		waitFor(() -> !game.resultDialog.isVisible());
		tap(game.topBar.backButton);
		assertTrue(screen() instanceof LevelSelectScreen);
		// Back returns to a grid on the same chapter.
		assertEquals("1", LevelSelectScreen.getChapter());
	}

	static boolean notNet(Actor a) {
		for (Image i : all(a, Image.class)) {
			// Compared by identity with the loaded asset, so a separate texture of the same file
			// would not count.
			if (i.getDrawable() instanceof TextureRegionDrawable && ((TextureRegionDrawable) i.getDrawable()).getRegion()
					.getTexture() == GameApp.assets.get("data/not_net.png")) {
				return true;
			}
		}
		return false;
	}

	@Test // G10
	public void g10_tenWonRoundsSendTheTotal() throws Exception {
		game = play(grid);
		int score = GameProfile.getInstance().getScore();
		long total = findAll();
		// Round 1 is played above. Rounds 2 to 10 each wait for the next button, wait for the
		// circles to clear, and add their time.
		for (int round = 2; round <= 10; round++) {
			waitDialog("nextButton");
			tap(field(game.resultDialog, "nextButton"));
			waitFor(() -> !game.resultDialog.isVisible() && game.placedTiles.isEmpty());
			total += findAll();
		}
		waitFor(() -> all(game.stage.getRoot(), RankingRow.class).size() == 1);
		// The total is shown in seconds by float division; for example, 123456 ms gives 123.456.
		assertEquals(Arrays.asList("1", GameProfile.getInstance().getNickName(), total / 1000f + "秒", "10"),
				call(() -> texts(all(game.stage.getRoot(), RankingRow.class).get(0))));
		// Ten won rounds raise the score by 10.
		assertEquals(score + 10, GameProfile.getInstance().getScore());
		assertFalse(game.resultDialog.isVisible());
	}

	@Test // G11
	public void g11_rankingRowsErrorAndClose() throws Exception {
		// an earlier play of suite mm/1 (mark 101) in 12.345 s
		new URL(ServerUrls.buildPlayUrl(GameProfile.getInstance().getSessionId(), "12345", "101")).openStream().close();
		// The third child of the first level item opens that suite's ranking.
		Actor hot = all(grid.stage.getRoot(), LevelItem.class).get(0).getChildren().get(2);
		// the window slides in by an action added on the render thread: while that thread is held, none comes
		assertTrue(held(() -> tap(hot, 5, 5), 500, () -> all(grid.stage.getRoot(), RankingWindow.class).get(0).getActions().isEmpty()));
		waitFor(() -> all(grid.stage.getRoot(), RankingRow.class).size() == 1);
		// The stored 12345 ms shows as 12.345 seconds.
		assertEquals(Arrays.asList("1", GameProfile.getInstance().getNickName(), "12.345秒", "--"),
				call(() -> texts(all(grid.stage.getRoot(), RankingRow.class).get(0))));
		RankingWindow w = all(grid.stage.getRoot(), RankingWindow.class).get(0);
		// The other button is made on the render thread before closing, so its textures already
		// exist when the close disposes.
		ImageButton close = field(w, "closeButton"), later = call(() -> new ImageButton("data/button/hot1.png", "data/button/hot2.png"));
		tap(close);
		// Closing the window brings up a new LevelSelectScreen instead of returning to grid.
		final LevelSelectScreen next = (LevelSelectScreen) screen();
		assertTrue(next != grid && w.getStage() == null);
		// closing frees the close button's own textures and no other button's
		assertEquals(0, GameHarness.texture(close).getTextureObjectHandle());
		assertNotEquals(0, GameHarness.texture(later).getTextureObjectHandle());
		// With the server stopped, the next ranking fetch cannot connect.
		GameServer.stop();
		Actor hot2 = all(next.stage.getRoot(), LevelItem.class).get(0).getChildren().get(2);
		// the fetch thread's failure shows the image on the render thread: while that thread is held, it does not come
		assertFalse(held(() -> tap(hot2, 5, 5), 1000, () -> notNet(next.stage.getRoot())));
		waitFor(() -> notNet(next.stage.getRoot()));
		// The failure leaves no ranking rows.
		assertTrue(all(next.stage.getRoot(), RankingRow.class).isEmpty());
	}
}
