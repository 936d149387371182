/*
 * Runs a game in which the player marks matching rectangles on two side-by-side pictures. The
 * constructor reads every level's rectangles from p.txt and picks a level; show() builds the stage
 * and loads that level's a_N/b_N images. BoardTouchListener and useHint pass found rectangles to
 * markPair, which circles them on both boards and detects the win. ProgressTask, running on a
 * java.util.Timer thread, advances elapsedTime and ends the round after 50 s; these fields are
 * shared with the render thread. After ten won rounds a RankingWindow shows the summed times.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.util.CommonUtils;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.CircleGroup;
import net.daltenia.zhaocha.ui.FramedImage;
import net.daltenia.zhaocha.ui.GameTopBar;
import net.daltenia.zhaocha.ui.StartMenu;
import net.daltenia.zhaocha.ui.RankingWindow;
import net.daltenia.zhaocha.ui.ResultDialog;

/**
 * 应用程序的GameScreen
 */
public final class GameScreen implements Screen {

	/**
	 * 游戏场景
	 */
	Stage stage;
	/**
	 * 游戏计时图片
	 */
	GameTopBar topBar;
	/**
	 * 左邊的圖片展示
	 */
	FramedImage leftBoard;
	/**
	 * 右邊的圖片展示
	 */
	FramedImage rightBoard;
	/**
	 * 边图片的点击监听器
	 */
	private BoardTouchListener touchListener;

	private BitmapFont numericFont;
	/**
	 * 倒计时显示label
	 */
	Label countdownLabel;
	/**
	 * 延时道具数量label
	 */
	private Label delayCountLabel;
	/**
	 * 帮助道具的数量label
	 */
	private Label propCountLabel;
	/**
	 * 计时器
	 */
	Timer gameTimer;
	/**
	 * 延时时的计时器
	 */
	Timer delayTimer;
	/**
	 * 本局已运行的时间
	 */
	long elapsedTime;
	/**
	 * 游戏的状态(win/lose)提示框
	 */
	ResultDialog resultDialog;
	/**
	 * 暂停游戏面板
	 */
	StartMenu pausePanel;
	/**
	 * Seconds left in the delay countdown. useDelayProp sets it to 10, and CountdownTask shows it
	 * and counts it down to -1.
	 */
	int countdown;
	/**
	 * Text after "=" on the last "mark" line of p.txt, passed to RankingWindow.
	 */
	private String markText;
	/**
	 * 倒计时和道具数量label的样式
	 */
	private LabelStyle labelStyle;
	/**
	 * 纹理的缓存
	 */
	private ArrayList textures = new ArrayList();
	/**
	 * 1-based level number. It is the index into levelLayouts (minus one) and the N in a_N.jpg and
	 * b_N.jpg.
	 */
	int currentLevel = 1;
	/**
	 * 用于记录用户点击产生的圆圈
	 */
	ArrayList placedTiles = new ArrayList();
	/**
	 * 从游戏资源的txt文件中加载的所有不同关卡的位置信息
	 */
	ArrayList levelLayouts;
	/**
	 * 游戏关卡片图片的所在目录
	 */
	private String basePath;

	/**
	 * Level numbers already played in this run, so pickNextLevel skips them. Its size is the
	 * progress shown in the top bar title.
	 */
	private ArrayList usedLevels = new ArrayList();
	/**
	 * Reaching 10 shows the RankingWindow instead of scheduling another round.
	 */
	private int roundsWon = 0;
	/**
	 * Sum of elapsedTime in milliseconds over the rounds won in this run.
	 */
	private int totalScore = 0;

	/**
	 * Layouts are read once per screen, and a level is picked here so currentLevel is set before
	 * loadLevel() loads it.
	 */
	public GameScreen(String basePath) {
		this.basePath = basePath;
		// levelLayouts holds one list of Rectangles per level, in file order.
		levelLayouts = readLevelLayout(basePath + "/p.txt");
		usedLevels.clear();
		pickNextLevel();
	}

	/**
	 * Load an image file into a FramedImage
	 */
	private static FramedImage loadTexture(String path) {

		Texture texture = null;
		// Paths under data/suite are read as bundled internal files, and their first byte is XORed
		// before Pixmap decodes them. Any other path is treated as an absolute file.
		if (path.startsWith("data/suite")) {
			// 异或解密
			byte[] buffer = Gdx.files.internal(path).readBytes();
			buffer[0] ^= 119;
			Pixmap pixmap = new Pixmap(buffer, 0, buffer.length);
			texture = new Texture(pixmap);
			pixmap.dispose();
		} else {
			File file = new File(path);
			if (file.exists()) {
				texture = new Texture(Gdx.files.absolute(file.getAbsolutePath()));
			}
		}

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		return new FramedImage(texture);
	}

	/**
	 * Type 0 ends in the lose dialog and any other value in the win dialog. The wait runs on its
	 * own thread, the work on the render thread.
	 */
	void scheduleTransition(int type) {
		new TransitionThread(this, type).start();
	}

	/** 
	 * 加载一个level的图片使之显示在camera上
	 * @param levelNumber 关卡
	 * @param newLevel true为新的level并启动计时器；false时重新加入已有的圆圈并刷新道具数量
	 */
	private void loadLevel(int levelNumber, boolean newLevel) {

		// The old boards are taken off the stage and their textures freed before the next level's
		// images are created.
		if (leftBoard != null) {
			leftBoard.remove();
			leftBoard.dispose();
		}

		if (rightBoard != null) {
			rightBoard.remove();
			rightBoard.dispose();
		}

		leftBoard = loadTexture(basePath + "/a_"
				+ levelNumber + ".jpg");
		// The boards sit at x=48 and x=435. Both share touchListener, so a tap on either is
		// matched against the same rectangles.
		leftBoard.setPosition(48.0f, 50f);
		stage.addActor(leftBoard);
		leftBoard.addListener(touchListener);

		rightBoard = loadTexture(basePath + "/b_"
				+ levelNumber + ".jpg");
		rightBoard.setPosition(435f, 50f);
		stage.addActor(rightBoard);
		rightBoard.addListener(touchListener);

		/**
		 * 如果不是新的level则记录的圆圈的list和数量要更改
		 */
		if (!newLevel) {

			// Removing and re-adding the circles puts them after the freshly added boards in stage
			// order, so they draw on top of the new images.
			for (Iterator i = placedTiles.iterator(); i.hasNext();) {
				CircleGroup tile = (CircleGroup) i.next();
				tile.remove();
			}

			for (Iterator i = placedTiles.iterator(); i.hasNext();) {
				CircleGroup tile = (CircleGroup) i.next();
				stage.addActor(tile);
			}

			// reset delay/hint Label
			BitmapFont font = new BitmapFont();
			font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			labelStyle = new LabelStyle(font, Color.WHITE);

			// 延时道具数量
			delayCountLabel.remove();
			delayCountLabel = new Label("" + GameProfile.getInstance().getDelayCount(),
					labelStyle);
			delayCountLabel.setPosition(552f, 452f);
			delayCountLabel.setWidth(25f);
			delayCountLabel.setAlignment(Align.center);
			stage.addActor(delayCountLabel);

			// 帮助道具数量
			propCountLabel.remove();
			propCountLabel = new Label("" + GameProfile.getInstance().getProphelp(),
					labelStyle);
			propCountLabel.setPosition(616f, 452f);
			propCountLabel.setWidth(25f);
			propCountLabel.setAlignment(Align.center);
			stage.addActor(propCountLabel);
		} else {
			// start the timer
			startTimer(1000L);
		}
		// Example: third level of a ten-level file shows "3/10".
		topBar.setTitle(usedLevels.size() + "/" + levelLayouts.size());

	}

	/**
	 * Activate the timer which will increment the progress bar progress over
	 * time.
	 * @param delay 延时的时间 
	 */
	void startTimer(long delay) {
		// A positive delay means a fresh round, so the clock resets. A delay of 0 resumes and
		// keeps elapsedTime; resumeGame, CountdownTask and the first tap use it this way.
		if (delay > 0) {
			elapsedTime = 0;
		}

		// A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer replaces it each
		// time.
		if (gameTimer != null) {
			gameTimer.cancel();
		}
		gameTimer = new Timer();
		gameTimer.schedule(new ProgressTask(this), delay,
				250L);
	}

	/**
	 * Circles one rectangle on both boards, then checks for a round win and plays the right sound.
	 * marked is in board-local coordinates; each board converts it to the stage position for its
	 * circle.
	 */
	void markPair(Rectangle marked) {

		Vector2 input1 = new Vector2();
		input1.x = marked.x;
		input1.y = marked.y;
		Vector2 output1 = leftBoard.localToStageCoordinates(input1);

		// A rectangle that is already circled returns here with no new circle and no sound.
		for (Iterator i = placedTiles.iterator(); i.hasNext();) {
			Object obj = i.next();
			if (((CircleGroup) obj).getBounds().equals(marked)) {
				return;
			}
		}

		CircleGroup tile1 = new CircleGroup(output1.x,
				output1.y, marked.width, marked.height);
		// Both circles keep the board-local rectangle as their bounds. The duplicate check above
		// and useHint compare against that rectangle.
		tile1.setBounds(marked);
		placedTiles.add(tile1);
		stage.addActor(tile1);

		output1.x = marked.x;
		output1.y = marked.y;
		Vector2 output = rightBoard.localToStageCoordinates(output1);

		CircleGroup tile2 = new CircleGroup(output.x,
				output.y, marked.width, marked.height);
		tile2.setBounds(marked);
		placedTiles.add(tile2);
		stage.addActor(tile2);

		// Each found rectangle adds two circles, so half the list is compared with the level's
		// rectangle count. Example: 5 rectangles, win at 10 circles.
		if (placedTiles.size() / 2 == ((ArrayList) levelLayouts
				.get((currentLevel - 1))).size()) {
			System.out.println("game win");
			totalScore += elapsedTime;
			roundsWon++;
			gameTimer.cancel();

			if (roundsWon == 10) {
				Texture tex = (Texture) GameApp.assets
						.get("data/bg_show_result.png");
				tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				textures.add(tex);
				TextureRegionDrawable bkg = new TextureRegionDrawable(
						new TextureRegion(tex));
				WindowStyle windowStyle = new WindowStyle(new BitmapFont(),
						Color.RED, bkg);
				stage.addActor(new RankingWindow("", windowStyle, tex.getWidth(), tex.getHeight(),
						totalScore, markText));

			} else {
				// A transition of type 1 shows the win dialog after a 600 ms wait.
				scheduleTransition(1);
			}
		}

		// play right answer sound
		SoundManager.getInstance().playRightSound();
	}

	/**
	 * Parses a level file into one list of Rectangles per level. Reading stops at the first line
	 * CommonUtils.isEmpty reports as empty.
	 */
	private ArrayList readLevelLayout(String file) {

		ArrayList result = new ArrayList();

		// Paths starting with "data/" are bundled internal files; anything else is read as an
		// absolute path.
		FileHandle f = file.startsWith("data/") ? Gdx.files.internal(file) :
			Gdx.files.absolute(file);

		InputStream fis = null;
		InputStreamReader fileReader = null;
		BufferedReader datafile = null;
		try {
			fis = f.read();
			fileReader = new InputStreamReader(fis);
			datafile = new BufferedReader(fileReader);

			ArrayList level = new ArrayList();
			for (String line = datafile.readLine(); !CommonUtils.isEmpty(line); line = datafile
					.readLine()) {

				System.out.println("line = " + line);

				if (line.startsWith("mark")) {
					markText = line.substring(line.indexOf("=") + 1, line
							.length());

				} else if (line.indexOf(",") == -1) {
					result.add(level);
					level = new ArrayList();
					continue;
				} else {
					String parts[] = line.split(",");
					int x = Integer.parseInt(parts[0]);
					int y = Integer.parseInt(parts[1]);
					int width = Integer.parseInt(parts[2]);
					int height = Integer.parseInt(parts[3]);
					// Offset the box by 8 on both axes and flip y to a
					// bottom-left origin.
					Rectangle r = new Rectangle(x + 8, 302 - y - height + 8,
							width, height);
					level.add(r);
				}

			}

			// The last level has no closing line, so it is added here. A file ending in a
			// separator line therefore adds an empty list.
			result.add(level);

		} catch (Exception e) {
			// On any parse or read error, the levels gathered so far are returned.
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
			}
			try {
				if (fileReader != null)
					fileReader.close();
			} catch (Exception e) {
			}
			try {
				if (datafile != null)
					datafile.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Picks currentLevel at random among numbers 1 to 10 not yet in usedLevels, then records it.
	 * The range is fixed at 1 to 10, whatever the number of layouts.
	 */
	private void pickNextLevel() {
		ArrayList unusedLevels = new ArrayList();
		for (int k = 1; k < 11; k++) {
			if (!usedLevels.contains(Integer.valueOf(k)))
				unusedLevels.add(Integer.valueOf(k));
		}

		// With one level left it is taken directly, without calling Random.
		if (unusedLevels.size() == 1)
			currentLevel = ((Integer) unusedLevels.get(0)).intValue();
		else
			currentLevel = ((Integer) unusedLevels.get((new Random())
					.nextInt(unusedLevels.size()))).intValue();
		System.out.println("makeCurrentIndex = " + currentLevel);

		// Recording the level keeps it from being picked again until restartGame clears the list.
		usedLevels.add(Integer.valueOf(currentLevel));
	}

	@Override
	public final void show() {
		// All positions on this screen are in an 800x480 virtual space stretched to the window.
		stage = new Stage(new StretchViewport(800.0f, 480.0f));
		Texture t = GameApp.assets.get("data/bg_scene.jpg");
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(t);
		stage.addActor(new Image(t));

		touchListener = new BoardTouchListener(this);

		numericFont = new BitmapFont(Gdx.files.internal("data/numeric.fnt"),
				Gdx.files.internal("data/numeric.png"), false);

		// 创建游戏计数器
		topBar = new GameTopBar(this);
		topBar.buildHud(numericFont);
		topBar.setBackListener(touchListener);
		stage.addActor(topBar);

		// load the first level and start the timer
		loadLevel(currentLevel, true);

		// loadLevel(true) above does not use labelStyle, so creating it after the load is safe.
		// loadLevel(false) rebuilds it before replacing the prop labels.
		BitmapFont font = new BitmapFont();
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		labelStyle = new LabelStyle(font, Color.WHITE);

		/**
		 * 倒计时Label及标签
		 */

		countdownLabel = new Label("", labelStyle);
		countdownLabel.setPosition(542f, 415f);
		stage.addActor(countdownLabel);

		
		/**
		 * 延时道具数量
		 */
		delayCountLabel = new Label("" + GameProfile.getInstance().getDelayCount(), labelStyle);			
		delayCountLabel.setPosition(552f, 452f);
		delayCountLabel.setWidth(25f);
		delayCountLabel.setAlignment(Align.center);
		stage.addActor(delayCountLabel);

		/**
		 * 帮助道具数量
		 */
		propCountLabel = new Label("" + GameProfile.getInstance().getProphelp(), labelStyle);			
		propCountLabel.setPosition(616f, 452f);
		propCountLabel.setWidth(25f);
		propCountLabel.setAlignment(Align.center);
		stage.addActor(propCountLabel);

		// BoardTouchListener reads resultDialog on every tap, and BackKeyListener3 reads
		// pausePanel. Both must exist before input is routed here.
		resultDialog = new ResultDialog(this);
		pausePanel = new StartMenu(this);
		// BackKeyListener3 comes before the stage, so BACK is consumed before stage actors see it.
		InputMultiplexer inputs = new InputMultiplexer();
		Gdx.input.setCatchBackKey(true);
		inputs.addProcessor(new BackKeyListener3(this));
		inputs.addProcessor(this.stage);
		Gdx.input.setInputProcessor(inputs);
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

	}

	/**
	 * Stops the clock and brings pausePanel onto the stage with its animation. Sounds are paused
	 * only when pauseSound is true, which pause() passes and hide() does not.
	 */
	public final void pauseGame(boolean pauseSound) {
		if (gameTimer != null)
			gameTimer.cancel();

		stage.addActor(pausePanel);
		pausePanel.setVisible(true);
		pausePanel.animateIn();
		if (pauseSound)
			SoundManager.getInstance().pauseAll();
	}

	@Override
	public final void hide() {
		pauseGame(false);
		System.out.println("hide");
	}

	@Override
	public final void pause() {
		pauseGame(true);
		System.out.println("pause");
	}

	@Override
	public final void resume() {
		System.out.println("resume");
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void dispose() {
	}

	
	/**
	 * Clears the circles, resets the clock display and elapsed time, then picks and loads a new
	 * level with a fresh 1000 ms timer start.
	 */
	public final void nextRound() {
		for (Iterator i = placedTiles.iterator(); i.hasNext();) {
			CircleGroup tile = (CircleGroup) i.next();
			tile.remove();
		}
		placedTiles.clear();

		topBar.updateClock(0);

		elapsedTime = 0;

		pickNextLevel();
		
		if (usedLevels.size() <= this.levelLayouts.size())
			loadLevel(currentLevel, true);
	}

	/**
	 * Restarts the clock with the elapsed time kept. loadLevel(false) reloads the images, puts the
	 * existing circles back on top and rebuilds the prop count labels.
	 */
	public final void resumeGame() {
		startTimer(0);

		pausePanel.animateOut();

		SoundManager.getInstance().playMusic();
		loadLevel(currentLevel, false);
	}

	/**
	 * Resets the whole run: circles, win count, score and used levels. It then picks a level and
	 * loads it as new. loadLevel(true) schedules the timer again, replacing the one started here.
	 */
	public final void restartGame() {
		for (Iterator i = placedTiles.iterator(); i.hasNext();) {
			CircleGroup tile = (CircleGroup) i.next();
			tile.remove();
		}

		roundsWon = 0;
		totalScore = 0;
		usedLevels.clear();
		placedTiles.clear();

		topBar.updateClock(0);

		elapsedTime = 0;

		startTimer(1000L);
		pickNextLevel();
		loadLevel(currentLevel, true);
	}

	/**
	 * Spends one hint on the first rectangle of the current level that has no circle yet, then
	 * marks it. If every rectangle is already circled, no hint is spent.
	 */
	public final void useHint() {
		
		GameProfile profile = GameProfile.getInstance();
		
		if (profile.getProphelp() > 0) {
			ArrayList candidates = (ArrayList) levelLayouts
					.get((currentLevel - 1));
			for (int index = 0; index < candidates.size(); index++) {
				Rectangle r = (Rectangle) candidates.get(index);
				boolean match = false;
				for (Iterator i = placedTiles.iterator(); i.hasNext();) {
					CircleGroup tile = (CircleGroup) i.next();
					if (tile.getBounds().equals(r)) {
						match = true;
						break;
					}
				}

				if (!match) {
					profile.setProphelp(profile.getProphelp()-1);
					propCountLabel.setText(""+profile.getProphelp());
					markPair(r);
					return;
				}
			}
		}else{
			// With no hints left, a message is shown through GameApp.bridge when one is set.
			System.out.println("prop no enough!");
			
			 // notify sdk
			if(GameApp.bridge != null)
			 GameApp.bridge.showMessage(3, "查找道具用完啦,进入商城购买吧！！");

		}
	}

	/**
	 * Does nothing while a countdown is already running. Otherwise it spends one delay prop and
	 * stops the clock. CountdownTask then starts after 500 ms, ticks every 1000 ms from 10, and
	 * restarts the clock when done.
	 */
	public final void useDelayProp() {
		if (delayTimer == null) {
			
			if(GameProfile.getInstance().getDelayCount()> 0){		
				GameProfile.getInstance().addDelay(-1);
				delayCountLabel.setText(""+GameProfile.getInstance().getDelayCount());
				if (gameTimer != null)
					gameTimer.cancel();		
				countdown = 10;
				delayTimer = new Timer();
				delayTimer.schedule(new CountdownTask(this), 500L, 1000L);
				
			}else{
			// notify sdk
				if(GameApp.bridge != null)
	    		 GameApp.bridge.showMessage(3, "延时道具用完啦,进入商城购买吧！！");
			}
		
		}
	}
}
