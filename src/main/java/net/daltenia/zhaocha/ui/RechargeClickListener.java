/*
 * Click handler for the user info panel's recharge button. It plays the button sound and switches
 * the application to a new PaymentScreen built with the screen given at construction. Unlike
 * CashClickListener, it does not call remove() on the panel.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.PaymentScreen;

final class RechargeClickListener extends ClickListener
{
	final UserInfoPanel panel;
    private final Screen screen;

    RechargeClickListener(UserInfoPanel panel, Screen screen) {
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
      super.clicked(event, x, y);
      SoundManager.getInstance().playButtonSound();
      GameApp.getInstance().setScreen(new PaymentScreen(GameApp.getInstance(), screen));
    }
}
