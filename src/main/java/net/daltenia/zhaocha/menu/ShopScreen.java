/*
 * Builds the shop on an 800×480 stretched stage: a background, a ShopPanel2 for the key given at
 * construction, and a row of buttons at y 418. The row is laid out right to left from the back
 * button, each button placed its own width plus 10 units left of the one before. All four buttons
 * share one ShopClickListener, and key input reaches ShopBackKeyListener before the stage. The
 * exchange dialog is created in show() but joins the stage only when the cash button is clicked,
 * and ShopBackKeyListener removes it while it is the topmost actor.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.ui.ExchangeDialog;
import net.daltenia.zhaocha.ui.ImageButton;
import net.daltenia.zhaocha.ui.ShopPanel2;
import net.daltenia.zhaocha.ui.UserInfoPanel;

public final class ShopScreen implements Screen{

	Stage stage;
	private String key;
	Button backButton;
	Button userInfoButton;
	Button rechargeButton;
	Button cashButton;
	UserInfoPanel userInfoPanel;
	ExchangeDialog exchangeDialog;
	private ArrayList textures = new ArrayList();
	Screen self;

	Screen returnScreen;
	
	public ShopScreen(String key) {
		this.key = key;
		self = this;
	}
	
	/**
	 * The back button shows returnScreen again instead of creating a new LevelSelectScreen2.
	 */
	public ShopScreen(String key, Screen returnScreen) {
		this.key = key;
		self = this;
		this.returnScreen = returnScreen;
	}
	
	/**
	 * Loads both images from internal files with linear filtering and records them in textures;
	 * the first image is the button's up state and the second its pressed state.
	 */
	private Button makeButton(String texture1Path, String texture2Path) {
		Texture texture1 = new Texture(Gdx.files.internal(texture1Path));
		texture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Texture texture2 = new Texture(Gdx.files.internal(texture2Path));
		texture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(texture1);
		textures.add(texture2);
		
		return new Button(new SpriteDrawable(new Sprite(texture1)), new SpriteDrawable(new Sprite(texture2)));
	}
	
	@Override
	public void show() {
		// A new stage is built on every show(), so each visit recreates every actor and listener.
		stage = new Stage(new StretchViewport(800, 480));  
		
		ShopClickListener listener = new ShopClickListener(this);
		
		Texture texture = GameApp.assets.get("data/shop_bg.png");
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(texture);
		Image background = new Image(texture);
		stage.addActor(background);
		
		ShopPanel2 panel = new ShopPanel2(key);
		panel.setBounds(0, 0, 800, 480);
		stage.addActor(panel);
		
		backButton = new ImageButton("data/button/bk_1.png", "data/button/bk_2.png");
		backButton.setPosition(730, 418);
		backButton.addListener(listener);
		stage.addActor(backButton);
		
		userInfoButton = makeButton("data/button/user_info_1.png", "data/button/user_info_2.png");
		// The x uses this button's own texture width, read before setBounds resizes it to the back
		// button's size.
		userInfoButton.setBounds(backButton.getX() - userInfoButton.getWidth() - 10, 418, backButton.getWidth(), backButton.getHeight());
		userInfoButton.addListener(listener);
		stage.addActor(userInfoButton);
		
		rechargeButton = makeButton("data/button/chongzhi_1.png", "data/button/chongzhi_2.png");
		rechargeButton.setPosition(userInfoButton.getX() - rechargeButton.getWidth() - 10, 418);
		rechargeButton.addListener(listener);
		stage.addActor(rechargeButton);
		
		exchangeDialog = new ExchangeDialog();
		
		cashButton = makeButton("data/button/cashW1.png", "data/button/cashW2.png");
		cashButton.setPosition(rechargeButton.getX() - cashButton.getWidth() - 10, 418);
		cashButton.addListener(listener);
		stage.addActor(cashButton);
		
		InputMultiplexer multiplexer = new InputMultiplexer();
		Gdx.input.setCatchBackKey(true);
		multiplexer.addProcessor(new ShopBackKeyListener(this));
		multiplexer.addProcessor(stage);
		
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);	
		Gdx.gl.glClearColor(0, 0, 0, 0);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
	}

}
