/*
 * Click handler for the shop row's charge button. It plays the button sound, runs the base click
 * handling, then switches the application to a new PaymentScreen built with the screen given at
 * construction.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.PaymentScreen;

final class OpenLoadingListener extends ClickListener
{
	final GameTopBar topBar;
    private final Screen screen;

    OpenLoadingListener(GameTopBar topBar, Screen screen) {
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
