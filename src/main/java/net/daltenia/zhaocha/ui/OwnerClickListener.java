/*
 * Resumes the owning menu's screen when the click's listener actor is that menu's start button;
 * clicks from any other actor do nothing.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OwnerClickListener extends ClickListener {
	final StartMenu owner;

	OwnerClickListener(StartMenu popup) {
		this.owner = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (event.getListenerActor().equals(this.owner.startButton)) {
			this.owner.screen.resumeGame();
		}
	}
}
