package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Fires the owner's handler only for clicks whose event actor is the owner's button.
 */
final class OwnerClickListener extends ClickListener {
	final PopupGroup owner;

	OwnerClickListener(PopupGroup popup) {
		this.owner = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clicks on any other actor of the popup are ignored.
		if (event.f().equals(this.owner.button)) {
			this.owner.handler.onButtonClicked();
		}
	}
}
