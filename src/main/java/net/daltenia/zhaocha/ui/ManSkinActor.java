package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import net.daltenia.zhaocha.d.ManSkin;

public final class ManSkinActor extends Actor {
	private ManSkin manSkin;
	
	public ManSkinActor() {
		manSkin = ManSkin.getInstance();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Draws the shared ManSkin instance at 0,0, sized by this actor's getWidth() and getHeight().
		manSkin.draw(batch, 0, 0, getWidth(), getHeight());
	}
}
