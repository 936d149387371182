/*
 * Shows the cell's pressed overlay while a touch is held on a level button. When the touch is
 * released inside the button, it opens a GameScreen for the name at this item's index in the
 * screen's levelNames and plays the button sound.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;

final class LevelItemClickListener extends ClickListener {
	
	final LevelItem item;

	private final Image clicked;
	private final int index;

	LevelItemClickListener(final LevelItem item, Image clicked, int index) {
		this.item = item;
		this.clicked = clicked;
		this.index = index;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		clicked.setVisible(true);
		// Returning true claims the touch, so touchUp is delivered for this pointer.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		clicked.setVisible(false);
		// Only a release inside the cell starts the level; any other release just hides the
		// overlay.
		if (x > 0 && y > 0 && x < event.getListenerActor().getWidth() && y < event.getListenerActor().getHeight()) {
			GameApp.getInstance().setScreen(new GameScreen((String) item.screen.levelNames.get(index)));
			SoundManager.getInstance().playButtonSound();
		}
	}
}
