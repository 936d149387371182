/*
 * Click handler for the charge button placed by GameTopBar.addGoldBar. It plays the button sound,
 * runs the base click handling, and switches the application to a new PaymentScreen built with the
 * screen given at construction.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.PaymentScreen;

final class ReturnHomeListener extends ClickListener
{
	final GameTopBar topBar;
    private final Screen screen;

    ReturnHomeListener(GameTopBar topBar, Screen screen) {
        this.topBar = topBar;
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
    	SoundManager.getInstance().playButtonSound();
      super.clicked(event, x, y);
      GameApp.getInstance().setScreen(new PaymentScreen(GameApp.getInstance(), screen));
    }
}
