/*
 * Click handler for the top bar's user button. It plays the button sound and shows a new
 * UserInfoPanel on the stage, storing it in topBar.userInfoPanel so that the next click can
 * replace it.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.SoundManager;

final class UserInfoClickListener extends ClickListener
{
    final GameTopBar topBar;
    private final Screen screen;
    private final Stage stage;

    UserInfoClickListener(GameTopBar topBar, Screen screen, Stage stage) {
        this.topBar = topBar;
        this.screen = screen;
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
      super.clicked(event, x, y);
      SoundManager.getInstance().playButtonSound();
      // Any earlier panel has remove() called on it before it is replaced, so repeated clicks do not
      // pile up panels.
      if (topBar.userInfoPanel != null) {
        topBar.userInfoPanel.remove();
      }
      topBar.userInfoPanel = new UserInfoPanel(screen, stage);
      // An x of 145 equals (800 - 510) / 2, the same 800 width the top bar uses, so the panel sits
      // centred across it.
      topBar.userInfoPanel.setBounds(145, 0, 510, 349);
      stage.addActor(topBar.userInfoPanel);
    }
}
