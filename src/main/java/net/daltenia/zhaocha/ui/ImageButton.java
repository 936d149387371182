package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import net.daltenia.zhaocha.util.CommonUtils;

public final class ImageButton extends Button implements Disposable {
	/**
	 * Static, so every new ImageButton replaces both fields with its own textures; they only carry
	 * them into the constructor, and dispose() frees the textures this button's style shows.
	 */
	static Texture normalTexture;
	static Texture pressedTexture;

	private Label label;
	private int fontSize = 22;
	private Color textColor;

	public ImageButton(String normal, String pressed) {
		super(new SpriteDrawable(new Sprite(
				normalTexture = normal.startsWith("data/") ? new Texture(
						Gdx.files.internal(normal)) : new Texture(
						new FileHandle(normal)))), new SpriteDrawable(
				new Sprite(pressedTexture = pressed.startsWith("data/") ?
						new Texture(Gdx.files.internal(pressed)) : new Texture(
								new FileHandle(pressed)))));
		normalTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pressedTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textColor = Color.GRAY;
	}

	public String getText() {
		// Null until setText has been called.
		return label == null ? null : label.getText().toString();
	}

	public void setText(String text, Color textColor) {
		fontSize = 22;
		this.textColor = textColor;
		if (label != null) {
			label.remove();
		}
		// A new style and Label are built on every call, after any previous label has gone through
		// remove().
		LabelStyle style = new LabelStyle(CommonUtils.loadFont(22, text), textColor);
		label = new Label(text, style);
		label.setBounds(0f, 0f, getWidth(), getHeight());
		label.setAlignment(Align.center);
		addActor(label);
	}

	@Override
	public void dispose() {
		((SpriteDrawable) getStyle().up).getSprite().getTexture().dispose();
		((SpriteDrawable) getStyle().down).getSprite().getTexture().dispose();
		normalTexture = null;
		pressedTexture = null;
	}
}
