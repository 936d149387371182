package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import net.daltenia.zhaocha.c.HttpFetcher;
import net.daltenia.zhaocha.util.ServerUrls;
import net.daltenia.zhaocha.game.GameProfile;

final class RankingOpenTask
  implements Runnable
{
  final RankingWindow window;

  RankingOpenTask(RankingWindow window)
  {
    this.window = window;
  }

  /**
   * Runs on the thread started by the RankingWindow constructor. The window is passed as the
   * fetch's ResponseListener, so the results reach its onResponse. The slide-in action is added on
   * the render thread, which acts on the window.
   */
  public final void run()
  {
    new HttpFetcher(ServerUrls.buildPlayUrl(GameProfile.getInstance().getSessionId(), String.valueOf(this.window.rankType), this.window.token), this.window).start();
    MoveToAction moveToAction = Actions.moveTo(107.0F, 30.0F, 1.0F, Interpolation.bounceOut);
    Gdx.app.postRunnable(() -> this.window.addAction(moveToAction));
  }
}
