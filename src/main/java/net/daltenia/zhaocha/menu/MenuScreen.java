/*
 * Builds and runs the main menu: it queues the game's shared textures and sounds once, lays out
 * the menu buttons, exit dialog, particle effect, daily reward and guide on an 800x480 stage, and
 * routes input to them. The constructor only queues assets; render() advances loading each frame
 * through assets.update(), reveals the start button once that returns true, and removes the guide
 * after 3.5 s. show() creates every actor and texture anew, and hide() disposes the textures
 * collected in the textures list together with the title bar and dialog. MenuInputListener,
 * BackKeyListener and RewardGroup read and write the package-private button, dialog, panel and
 * splash fields.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.ui.ConfirmDialog;
import net.daltenia.zhaocha.ui.MainMenuScreen;
import net.daltenia.zhaocha.ui.ParticleEffectActor;
import net.daltenia.zhaocha.ui.SplashScreen;
import net.daltenia.zhaocha.ui.UserInfoPanel;

public final class MenuScreen implements Screen {
	/**
	 * Set to the newest MenuScreen by the constructor; the rank and more actions pass it on to
	 * UserInfoPanel and ShopScreen.
	 */
	public static Screen instance;
	public Stage stage;
	private MainMenuScreen titleBar;
	Button startButton;
	Button rankButton;
	Button moreButton;
	Button rewardButton;
	Button musicOnButton;
	Button musicOffButton;
	private MenuInputListener menuInputListener;
	ConfirmDialog dialog;
	private ParticleEffectActor particleEffect;
	UserInfoPanel userInfoPanel;
	Image splash;
	/**
	 * Never reset, so it keeps counting across later show() calls on the same instance.
	 */
	private float elapsed;
	private SplashScreen guide;
	/**
	 * Holds each texture made by show() and createButton, including RewardGroup's button textures,
	 * so hide() can dispose them.
	 */
	private ArrayList textures;
	/**
	 * True when constructed and set false once render removes the guide, so later show() calls on
	 * the same instance add no guide.
	 */
	private boolean showGuide;

	public MenuScreen() {
		textures = new ArrayList();
		showGuide = true;
		instance = this;
		// The null check makes the loading queue run once per process, even when several
		// MenuScreen instances are built; assets are only queued here and finish loading through
		// the update() calls in render.
		if (GameApp.assets == null) {
			GameApp.assets = new AssetManager();
			GameApp.assets.load("data/circle.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/bg_scene.jpg", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/class/line.png", com.badlogic.gdx.graphics.Texture.class);
			// i runs from 1 to 7, queuing t1.png to t7.png and c1.png to c7.png, 14 textures in
			// all.
			for (int i = 1; i < 8; i++) {
				GameApp.assets.load((new StringBuilder("data/class/t")).append(i).append(".png").toString(),
						com.badlogic.gdx.graphics.Texture.class);
				GameApp.assets.load((new StringBuilder("data/class/c")).append(i).append(".png").toString(),
						com.badlogic.gdx.graphics.Texture.class);
			}

			GameApp.assets.load("data/bg_show_lose.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/bg_show_pass.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/bg_menu.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop_bg.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/back1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/back2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/bg_show_result.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/image_load.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/not_net.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/hot_user_bg.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/close1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/close2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/btn_white.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/btn_white_pressed.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/lock.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/clicked.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/more1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/more2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/tuku1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/tuku2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/tuku.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/dj.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/dj1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/dj2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/list_item_bg.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/load_more_1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/galss_0.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/galss_1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/galss_2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/seek_0.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/seek_1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/shop/seek_2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/prop_buy1.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/button/prop_buy2.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("data/dialog_bg.png", com.badlogic.gdx.graphics.Texture.class);
			GameApp.assets.load("music/snd_right.ogg", Sound.class);
			GameApp.assets.load("music/snd_wrong.ogg", Sound.class);
			GameApp.assets.load("music/comm_btn.mp3", Sound.class);
			GameApp.assets.load("music/snd_timebarload.ogg", Sound.class);
			GameApp.assets.load("music/lose.ogg", Sound.class);
			GameApp.assets.load("music/delay.ogg", Sound.class);
		}
	}

	/**
	 * Loads a normal and a pressed texture with linear filtering and builds a Button that shows
	 * the second while pressed; both textures go into textures so hide() frees them, which also
	 * covers calls made from RewardGroup.
	 */
	final Button createButton(String normalPath, String pressedPath) {
		Texture texture = new Texture(Gdx.files.internal(normalPath));
		texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		Texture texture1 = new Texture(Gdx.files.internal(pressedPath));
		texture1.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		textures.add(texture);
		textures.add(texture1);
		return new Button(new SpriteDrawable(new Sprite(texture)), new SpriteDrawable(new Sprite(texture1)));
	}

	/**
	 * show() makes every texture and the dialog's font again, so those of this showing are freed here.
	 */
	@Override
	public final void hide() {
		for (Object texture : textures)
			((Texture) texture).dispose();
		textures.clear();
		titleBar.dispose();
		dialog.dispose();
		dialog.getStyle().titleFont.dispose();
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

	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		// The start button keeps the state set in show() until assets.update() returns true. The
		// isVisible() check stops the call from repeating every frame.
		if (GameApp.assets.update() && !startButton.isVisible())
			startButton.setVisible(true);
		// elapsed sums the frame time since the first render. The guide branch needs both
		// assets.update() and at least 3.5 s, for example 210 frames at 1/60 s.
		elapsed += delta;
		if (GameApp.assets.update() && elapsed >= 3.5D) {
			guide.remove();
			showGuide = false;
		}
		// The stage is advanced with Gdx.graphics' delta rather than the delta passed in.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public final void show() {
		// All coordinates below are in this 800x480 virtual space, stretched to fill the real
		// screen whatever its aspect ratio.
		stage = new Stage(new StretchViewport(800F, 480F));
		Texture texture = new Texture(Gdx.files.internal("data/bg_menu.png"));
		texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		textures.add(texture);
		Image image = new Image(texture);
		stage.addActor(image);
		titleBar = new MainMenuScreen();
		// Centres the title bar horizontally with a 20-unit gap to the top; a 400-wide, 100-high
		// bar gives x = (800 - 400) / 2 = 200 and y = 480 - 100 - 20 = 360.
		titleBar.setPosition((800F - titleBar.getWidth()) / 2.0F, 480F - titleBar.getHeight() - 20F);
		titleBar.wobble();
		stage.addActor(titleBar);
		// One listener serves every menu button and the dialog buttons; it tells them apart by the
		// event's listener actor.
		menuInputListener = new MenuInputListener(this, (byte) 0);
		startButton = createButton("data/button/start1.png", "data/button/start2.png");
		startButton.setPosition((800F - startButton.getWidth()) / 2.0F, 157F);
		startButton.addListener(menuInputListener);
		stage.addActor(startButton);
		// Hidden until render sees assets.update() return true, so the game cannot start before
		// the queued assets are loaded.
		startButton.setVisible(false);
		rankButton = createButton("data/button/rank1.png", "data/button/rank2.png");
		// rankButton's right edge ends 60 units left of the centre line and moreButton starts 60
		// units right of it at 460, so the pair sits symmetrically around x = 400.
		rankButton.setPosition(400F - rankButton.getWidth() - 60F, 30F);
		rankButton.addListener(menuInputListener);
		stage.addActor(rankButton);
		moreButton = createButton("data/button/more1.png", "data/button/more2.png");
		moreButton.setPosition(460F, 30F);
		moreButton.addListener(menuInputListener);
		stage.addActor(moreButton);
		musicOnButton = createButton("data/button/music_on1.png", "data/button/music_on2.png");
		// Both music buttons share the top-right slot, 20 units in from each edge;
		// updateMusicButtons keeps only one of them visible.
		musicOnButton.setPosition(800F - musicOnButton.getWidth() - 20F, 480F - musicOnButton.getHeight() - 20F);
		musicOnButton.addListener(menuInputListener);
		musicOffButton = createButton("data/button/music_off1.png", "data/button/music_off2.png");
		musicOffButton.setPosition(musicOnButton.getX(), musicOnButton.getY());
		musicOffButton.addListener(menuInputListener);
		stage.addActor(musicOnButton);
		stage.addActor(musicOffButton);
		updateMusicButtons();
		Texture texture1 = new Texture(Gdx.files.internal("data/dialogBG.png"));
		texture1.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		// The dialog's BitmapFont is created here and freed in hide() through
		// getStyle().titleFont.
		dialog = new ConfirmDialog("", new WindowStyle(new BitmapFont(), new Color(), new TextureRegionDrawable(
				new TextureRegion(texture1))));
		dialog.addButtonListener(menuInputListener);
		dialog.setVisible(false);
		textures.add(texture1);
		stage.addActor(dialog);
		particleEffect = new ParticleEffectActor();
		particleEffect.show(stage);
		// Daily reward: offered when the stored day of month differs from today's
		String today = (new SimpleDateFormat("d")).format(new Date(System.currentTimeMillis()));
		// SimpleDateFormat("d") yields the day of month without padding, such as "8": a stored "7"
		// gives a reward, and saving today to preferences and the profile before adding
		// RewardGroup keeps a second show() on the same day from offering it again. Only the day
		// of month is compared, so the same date in a later month counts as already rewarded.
		if (!GameProfile.getInstance().getDay().equals(today)) {
			GameApp.preferences.putString("day", today);
			GameApp.preferences.flush();
			GameProfile.getInstance().setDay(today);
			stage.addActor(new RewardGroup(this));
		}
		if (showGuide) {
			guide = new SplashScreen();
			stage.addActor(guide);
		}
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// Catching the back key lets Android deliver BACK to BackKeyListener instead of closing
		// the app.
		Gdx.input.setCatchBackKey(true);
		// BackKeyListener is added before the stage so it sees keys first; keys it returns false
		// for fall through to the stage.
		inputMultiplexer.addProcessor(new BackKeyListener(this));
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	/**
	 * Exactly one of the two music buttons gets setVisible(false) and the other setVisible(true),
	 * depending on the stored music setting.
	 */
	public final void updateMusicButtons() {
		// When music is on the off button shows, and the reverse when it is off, so the visible
		// button is always the action a tap performs.
		if (GameProfile.getInstance().isMusicOn()) {
			musicOnButton.setVisible(false);
			musicOffButton.setVisible(true);
		} else {
			musicOffButton.setVisible(false);
			musicOnButton.setVisible(true);
		}
	}
}
