/*
 * Click handler for the top bar's cash button that adds the ExchangeDialog given at construction
 * to the stage. The same instance is added on every click, and scene2d first detaches an actor
 * from its old parent, so a repeat click moves the dialog to the front. No sound is played.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RechargePopupListener extends ClickListener
{
	final GameTopBar topBar;
    private final Stage stage;
    private final ExchangeDialog exchangeDialog;

    RechargePopupListener(GameTopBar topBar, Stage stage, ExchangeDialog exchangeDialog) {
        this.topBar = topBar;
        this.stage = stage;
        this.exchangeDialog = exchangeDialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
      super.clicked(event, x, y);
      stage.addActor(exchangeDialog);
    }
}
