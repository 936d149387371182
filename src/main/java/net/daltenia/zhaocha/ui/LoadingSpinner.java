package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import net.daltenia.zhaocha.GameApp;

public final class LoadingSpinner extends Group {
	/**
	 * Loaded through GameApp.assets when the field initializes, so it exists before the
	 * constructor sets its filter.
	 */
	private Texture texture = GameApp.assets.get("data/image_load.png", Texture.class);
	Image image;

	public LoadingSpinner() {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		image = new Image(texture);
		image.setBounds(0, 0, texture.getWidth(), texture.getHeight());

		image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
		image.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(360f, 2f), 
						Actions.rotateTo(-360f, 2f)
				)
		));

		// The values passed to setWidth and setHeight are the same texture.getWidth() and
		// texture.getHeight() used for the image bounds, so the group and the image match.
		addActor(image);
		setWidth(texture.getWidth());
		setHeight(texture.getHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Only delegates, so drawing is the same as in Group.
		super.draw(batch, parentAlpha);
	}
}
