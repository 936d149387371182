package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

/**
 * dispose releases the texture passed to the constructor, so the caller must not dispose it
 * separately.
 */
public final class FramedImage extends Group implements Disposable {
	private Texture texture;
	private Frame frame;
	private Image image;

	public FramedImage(Texture texture) {
		this.texture = texture;
		image = new Image(texture);
		frame = new Frame();
		// The 16 added to each dimension is twice the 8 passed on the next line.
		this.frame.a(0f, 0f, image.j() + 16, image.k() + 16);
		this.image.a(8f, 8f);
		this.d(frame.j());
		this.e(frame.k());
		this.c(frame);
		this.c(image);
	}

	@Override
	public void dispose() {
		this.texture.dispose();
	}
}
