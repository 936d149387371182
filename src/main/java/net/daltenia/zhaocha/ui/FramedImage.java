/*
 * Puts an image inside a ManSkinActor frame 16 larger in each dimension, offset by 8, so a 100 by
 * 60 texture gives a 116 by 76 group.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public final class FramedImage extends Group implements Disposable {
	private Texture texture;
	private ManSkinActor frame;
	private Image image;

	public FramedImage(Texture texture) {
		this.texture = texture;
		image = new Image(texture);
		frame = new ManSkinActor();
		this.frame.setBounds(0f, 0f, image.getWidth() + 16, image.getHeight() + 16);
		this.image.setPosition(8f, 8f);
		this.setWidth(frame.getWidth());
		this.setHeight(frame.getHeight());
		this.addActor(frame);
		this.addActor(image);
	}

	@Override
	public void dispose() {
		// Disposes the texture passed to the constructor.
		this.texture.dispose();
	}
}
