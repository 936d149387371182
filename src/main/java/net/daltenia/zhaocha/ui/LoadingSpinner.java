package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import net.daltenia.zhaocha.GameApp;

public final class LoadingSpinner extends Group {
	/**
	 * Loaded through GameApp.assets when the field initializes, so it exists before the
	 * constructor sets its filter.
	 */
	private Texture texture = (Texture) GameApp.assets.load("data/image_load.png");
	Image image;

	public LoadingSpinner() {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		image = new Image(texture);
		image.a(0, 0, texture.b(), texture.c());

		image.e(image.j() / 2f, image.k() / 2f);
		image.a(Actions.b(
				Actions.a(
						Actions.a(360f, 2f), 
						Actions.a(-360f, 2f)
				)
		));

		// The values passed to d and e are the same texture.b() and texture.c() used for the image
		// bounds, so the group and the image match.
		c(image);
		d(texture.b());
		e(texture.c());
	}

	@Override
	public void a(SpriteBatch batch, float a) {
		// Only delegates, so drawing is the same as in Group.
		super.a(batch, a);
	}
}
