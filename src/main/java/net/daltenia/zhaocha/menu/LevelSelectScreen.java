/*
 * Shows one chapter's levels as a scrollable three-column grid on an 800×480 stretched stage,
 * under a top bar with a gold display and a back button. show() loads the level names through
 * GameProfile.loadSuites using the ServerUrls.codes entry chosen by the chapter number, builds a
 * LevelItem for each name, and appends a button that opens the shop. Key input goes to
 * LevelSelectBackKeyListener first, then to the stage. chapter is static, so getChapter() and
 * OpenShopListener see the chapter of the most recently constructed screen.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.ui.GameTopBar;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.util.ServerUrls;

public final class LevelSelectScreen implements Screen{
	
	Stage stage;
	ArrayList textures = new ArrayList();
	/**
	 * Reset to true in show(). LevelItem clears it at the first locked item, so only that lock gets
	 * its extra setup.
	 */
	boolean firstLockPending = true;
	
	ArrayList levelNames = new ArrayList();
	
	static String chapter;
	

	/**
	 * Cell size in stage units; LevelItem sizes its children from these, and each table cell adds
	 * padding on all four sides.
	 */
	int itemWidth = 230;
	int itemHeight = 155;
    private int padding = 13;
	public Screen self;
	
	public LevelSelectScreen(String chapter){
		this.chapter = chapter;
		self = this;
	}

	/**
	 * Returns the text after the first '=' of the file's first line when that line starts with
	 * mark, and null otherwise; a first line mark=3 gives 3, and markX with no '=' gives the whole
	 * line. Paths starting with data/ are read as internal files, all others as absolute paths.
	 * Read errors, including an empty file whose first line is null, are printed and give null.
	 */
	static String readMark(String path) {
		FileHandle file;
		if (path.startsWith("data/")) {
			file = Gdx.files.internal(path);
		} else {
			file = Gdx.files.absolute(path);
		}
		
		ArrayList list = new ArrayList();
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream is = null;
		try {
			is = file.read();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line = br.readLine();
			if (line.startsWith("mark")) {
				return line.substring(line.indexOf("=") + 1, line.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				
			}
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (Exception e) {
				
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				
			}
		}
		return null;
	}
	
	public static String getChapter() {
		return chapter;
	}

	@Override
	public void show() {
		firstLockPending = true;
		stage = new Stage(new StretchViewport(800, 480));  
		
		LevelSelectBackListener backListener = new LevelSelectBackListener(this);  
		
		Texture backgroundTexture = GameApp.assets.get("data/bg_scene.jpg");
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(backgroundTexture);
	    Image back = new Image(backgroundTexture);  
		stage.addActor(back);
		
		topBar = new GameTopBar();
		topBar.addGoldBar(this);
		topBar.setBackListener(backListener);
		stage.addActor(topBar);
		
		Table table = new Table();
		table.align(Align.topLeft);
		
		final ScrollPane scrollPane = new ScrollPane(table);
		scrollPane.setBounds(16, 0, 770, 400);
				
		stage.addActor(scrollPane);
		
		GameProfile profile = GameProfile.getInstance();
		levelNames.clear();

		// Chapters count from 1, so chapter 1 uses codes[0]; a chapter that isn't a number throws
		// here.
		levelNames = profile.loadSuites(ServerUrls.codes[Integer.valueOf(chapter) - 1]);
					
		int total = levelNames.size();
		int rowX = 0;
		for (int i=0; i<total; i++){
			
			System.out.println((levelNames.get(i) + "/1.png").hashCode());
			// Both button images use the same path, and its hash code is what LevelItem looks up
			// to decide the lock.
			LevelItem item = new LevelItem(this, levelNames.get(i) + "/1.png", levelNames.get(i) + "/1.png", i);
			
			item.setPosition(rowX, 0);
			table.add(item).width(itemWidth).height(itemHeight).pad(padding);
			// With these sizes rowX runs 243, 486, 729, and 729 reaches 3 × 230 = 690, so each row
			// holds three cells.
			rowX += itemWidth + padding;
			if (rowX>= (3*itemWidth)) {
				table.row();
				rowX = 0;
			}
			
			// After the last level the more button takes one more cell, which starts a new row
			// when the last level filled the previous one.
			if(i+1 == total){
				Texture texture1;
				if ("data/more1.png".startsWith("/mnt") || "data/more1.png".startsWith("/data")) {
					texture1 = new Texture(new FileHandle("data/more1.png"));
				} else {
					texture1 = GameApp.assets.get("data/more1.png");
				}
				texture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				Texture texture2;
				if ("data/more2.png".startsWith("/mnt") || "data/more2.png".startsWith("/data")) {
					texture2 = new Texture(new FileHandle("data/more2.png"));
				} else {
					texture2 = GameApp.assets.get("data/more2.png");
				}
				texture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				
				
				textures.add(texture1);
				textures.add(texture2);
				
				moreButton = new Button(new SpriteDrawable(new Sprite(texture1)), new SpriteDrawable(new Sprite(texture2)));
				moreButton.setPosition(rowX, 0);
				moreButton.addListener(new OpenShopListener(this));
				table.add(moreButton).width(itemWidth).height(itemHeight).pad(padding);
			}
		}
		
		InputMultiplexer multiplexer = new InputMultiplexer();
		// Catching BACK keeps the system from handling it, so LevelSelectBackKeyListener receives
		// the key.
		Gdx.input.setCatchBackKey(true);
		multiplexer.addProcessor(new LevelSelectBackKeyListener(this));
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
	
	public GameTopBar topBar;
	private Button moreButton;	
	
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
