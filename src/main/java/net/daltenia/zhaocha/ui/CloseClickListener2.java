/*
 * Click handler for the ranking window's close button. When the event's listener actor is that
 * button, it plays the button sound, removes the window, disposes the button and switches to a
 * LevelSelectScreen for LevelSelectScreen.getChapter().
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.LevelSelectScreen;

final class CloseClickListener2 extends ClickListener
{
  final RankingWindow window;

  private CloseClickListener2(RankingWindow window)
  {
    this.window = window;
  }

  /**
   * The byte argument is ignored; it only selects this package-visible constructor over the
   * private one.
   */
  CloseClickListener2(RankingWindow window, byte marker)
  {
    this(window);
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    super.clicked(event, x, y);
    if (event.getListenerActor().equals(this.window.closeButton))
    {
      SoundManager.getInstance().playButtonSound();
      this.window.remove();
      this.window.closeButton.dispose();
      GameApp.getInstance().setScreen(new LevelSelectScreen(LevelSelectScreen.getChapter()));
    }
  }
}
