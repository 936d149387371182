/*
 * Shows a chapter picker: a background, a top bar with shop buttons, a divider image and a
 * scrolling list of seven chapter icons. The icons and the top bar's back button share one
 * ScreenClickListener. All textures come from GameApp.assets and must already be loaded.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.ui.ExchangeDialog;
import net.daltenia.zhaocha.ui.GameTopBar;
import net.daltenia.zhaocha.ui.ScrollList;
import net.daltenia.zhaocha.ui.WobbleIcon;

/**
 * 选择关卡界面
 */
public final class LevelSelectScreen2 implements Screen {

	Stage stage;
	private ArrayList textures = new ArrayList();
	ScrollList scrollList;
	GameTopBar topBar;
	private ScreenClickListener clickListener;
	private Image lineImage;
	private Screen self;
	ExchangeDialog exchangeDialog;

	/**
	 * 进入指定章节的关卡选择界面
	 */
	static void openChapter(String chapter) {
		// Plays the button sound, then switches the app to a new LevelSelectScreen for the given
		// chapter.
		SoundManager.getInstance().playButtonSound();
		LevelSelectScreen levelScreen = new LevelSelectScreen(chapter);
		GameApp.getInstance().setScreen(levelScreen);
	}

	/**
	 * 初始化场景
	 */
	@Override
	public final void show() {

		// self holds this Screen for addShopButtons.
		self = this;
		stage = new Stage(new StretchViewport(800.0f, 480.0f));
		Texture t = GameApp.assets.get("data/bg_scene.jpg");
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(t);
		stage.addActor(new Image(t));

		// One listener serves both the back button and every icon.
		clickListener = new ScreenClickListener(this, (byte) 0); // 添加点击监听

		exchangeDialog = new ExchangeDialog(); // 提示框
		topBar = new GameTopBar(); // 顶部栏
		topBar.setBackListener(clickListener); // 添加GameTopBar的backBtn监听器
		// exchangeDialog is passed in here, and LevelSelectBackListener2 removes it when it is the
		// topmost actor.
		topBar.addShopButtons(self, stage, exchangeDialog);
		stage.addActor(topBar);

		// Every texture on this screen is taken from GameApp.assets and must already be there when
		// show() runs.
		Texture tex = GameApp.assets.get("data/class/line.png");
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(tex);
		lineImage = new Image(tex);
		lineImage.setPosition(0f, 366f);
		stage.addActor(lineImage);

		ArrayList items = new ArrayList();
		// Builds icons 1 to 7 from data/class/tN.png and data/class/cN.png. Each icon is named
		// with its number as a string, e.g. "3".
		for (int i = 1; i < 8; i++) { // 根据关卡数构建图标供scroll使用
			String imgName = "data/class/t" + i + ".png";
			Texture inner = GameApp.assets.get(imgName);
			String imgName2 = "data/class/c" + i + ".png";
			Texture outer = GameApp.assets.get(imgName2);
			// linear filtering
			inner.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			outer.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			WobbleIcon icon = new WobbleIcon();
			icon.setTextures(inner, outer);
			icon.setName(String.valueOf(i));
			icon.addListener(clickListener);
			items.add(icon);
		}
		// 创建scroll ， 并添加item
		scrollList = new ScrollList(items);
		// layout() must run before getView() is added, so the items are placed first.
		scrollList.layout();// 根据item，初始化
		stage.addActor(scrollList.getView());// 把创建好的view 加入display

		Gdx.input.setCatchBackKey(true);
		InputMultiplexer inputs = new InputMultiplexer();
		// The back-key listener comes before the stage, so BACK is consumed before stage actors
		// see it.
		inputs.addProcessor(new LevelSelectBackListener2(this));
		inputs.addProcessor(stage);
		Gdx.input.setInputProcessor(inputs);
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

	}

	@Override
	public final void hide() {

	}

	@Override
	public final void pause() {

	}

	@Override
	public final void resume() {

	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void dispose() {
	}

}
