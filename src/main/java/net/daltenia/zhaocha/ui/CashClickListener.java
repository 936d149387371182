/*
 * Click handler for the user info panel's exchange button. It plays the button sound, removes the
 * panel, which frees that panel's textures, and then adds a new ExchangeDialog to the stage.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.SoundManager;

final class CashClickListener extends ClickListener
{
	final UserInfoPanel panel;
    private final Stage stage;

    CashClickListener(UserInfoPanel panel, Stage stage) {
        this.panel = panel;
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
      super.clicked(event, x, y);
      SoundManager.getInstance().playButtonSound();
      // remove() is called on this panel before the dialog is added.
      panel.remove();
      stage.addActor(new ExchangeDialog());
    }
}
