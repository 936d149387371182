/*
 * Shows the menu title image in a group that reports the image's size, and can start an endless
 * wobble on it; dispose frees the texture loaded when the field is set.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public final class MainMenuScreen extends Group implements Disposable {
	private Texture texture = new Texture("data/menu_title.png");
	private Image image;
	
	public MainMenuScreen() {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		image = new Image(texture);
		// A centre origin makes the wobble rotations pivot around the middle of the title, not its
		// bottom-left corner.
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		addActor(image);
	}
	
	public void wobble() {
		RotateToAction rt1 = Actions.rotateTo(5f, 1f);
		RotateToAction rt2 = Actions.rotateTo(-5f, 1f);
		RotateToAction rt3 = Actions.rotateTo(5f, 1f);
		RotateToAction rt4 = Actions.rotateTo(-5f, 1f);
		DelayAction delay = Actions.delay(2f);
		DelayAction delay2 = Actions.delay(2f);
		// One cycle lasts 8 seconds: a 2 s pause, four 1 s rotations swinging between 5 and -5
		// degrees, then another 2 s pause; each call adds one more endless action to the image.
		RepeatAction action = Actions.forever(Actions.sequence(delay, rt1, rt2, rt3, rt4, delay2));
		image.addAction(action);
	}
	
	@Override
	public void dispose() {
		texture.dispose();
	}

	/**
	 * The size comes from the image, so callers laying out this group get the title's dimensions.
	 */
	@Override
	public float getWidth() {
		return image.getWidth();
	}
	
	@Override
	public float getHeight() {
		return image.getHeight();
	}
}
