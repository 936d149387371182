/*
 * Creates on the first getInstance() call a single nine-patch from the internal image
 * data/man_skin.png, and returns that same instance afterwards.
 */
package net.daltenia.zhaocha.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public final class ManSkin extends NinePatch{


	private static ManSkin instance = null;

	public static ManSkin getInstance() {
		if (instance == null) {
			instance = new ManSkin();
		}
		return instance;
	}

	private ManSkin() {
		super(new Texture(Gdx.files.internal("data/man_skin.png")));
	}
}
