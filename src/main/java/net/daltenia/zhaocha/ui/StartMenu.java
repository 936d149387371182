/*
 * Builds an 800 by 480 start menu from a background, a top image and a centred start button, and
 * slides the whole group in from above and back out. animateIn and animateOut each clear running
 * actions first, so a new call replaces any slide in progress. The slide out ends by running a
 * ResetRunnable on this menu. Every texture is created in the constructor and freed in dispose.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;
import net.daltenia.zhaocha.menu.GameScreen;

public final class StartMenu extends Group implements Disposable {
	/**
	 * Each StartMenu has its own textures, so dispose frees only this menu's.
	 */
	private Texture bgTexture;
	private Texture startTexture1;
	private Texture startTexture2;
	private Texture backTexture;

	private Image background;
	private Image backImage;
	Button startButton;
	private ClickListener clickListener;
	GameScreen screen;

	public StartMenu(GameScreen screen) {
		// This one listener instance is attached to startButton below and is given this menu as
		// its owner.
		clickListener = new OwnerClickListener(this);
		setWidth(800f);
		setHeight(480f);
		this.screen = screen;
		bgTexture = new Texture("data/bg_menu.png");
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background = new Image(bgTexture);
		background.setPosition(0f, 0f);
		addActor(background);

		startTexture1 = new Texture(Gdx.files.internal("data/button/start1.png"));
		startTexture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		startTexture2 = new Texture(Gdx.files.internal("data/button/start2.png"));
		startTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		startButton = new Button(new SpriteDrawable(new Sprite(
				startTexture1)), new SpriteDrawable(new Sprite(
				startTexture2)));
		startButton.addListener(clickListener);
		// Centred horizontally at a fixed y of 158: a 200-pixel-wide button gets x = (800 - 200) /
		// 2 = 300.
		startButton.setPosition((800f - startButton.getWidth()) / 2f, 158f);
		
		backTexture = new Texture("data/back_play.png");
		backTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		backImage = new Image(backTexture);
		// Centred horizontally, with the image's top edge 80 pixels below the top of the 480-high
		// menu.
		backImage.setPosition((800f - backImage.getWidth()) / 2f, 
				480f - backImage.getHeight() - 80f);
		addActor(backImage);
		
		// startButton is passed to addActor last, after backImage.
		addActor(startButton);
	}

	public void animateIn() {
		clearActions();

		// Starting at y 490, just above the 480-high area, makes the group drop in from off screen
		// and bounce to rest at 0.
		setPosition(0f, 490f);

		addAction(Actions.moveTo(0f, 0f, 1f, Interpolation.bounceOut));
	}

	public void animateOut() {
		clearActions();

		// Moves back up to y 490 over 0.6 s; because both steps are in one sequence, the reset
		// runnable runs only after the move finishes.
		addAction(Actions.sequence(Actions.moveTo(0f, 490f, 0.6f,
				Interpolation.pow3), Actions.run(new ResetRunnable(this))));
	}

	@Override
	public void dispose() {
		if (bgTexture != null) {
			bgTexture.dispose();
		}
		
		if (startTexture1 != null) {
			startTexture1.dispose();
		}
		
		if (startTexture2 != null) {
			startTexture2.dispose();
		}
		
		if (backTexture != null) {
			backTexture.dispose();
		}
	}
}
