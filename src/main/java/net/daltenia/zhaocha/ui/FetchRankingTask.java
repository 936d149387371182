/*
 * Run on a thread started by RankingWindow.onResponse, it only hands a PostFetchTask to the render
 * thread.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;

final class FetchRankingTask
  implements Runnable
{
  final RankingWindow window;

  FetchRankingTask(RankingWindow window)
  {
    this.window = window;
  }

  public final void run()
  {
    Gdx.app.postRunnable(new PostFetchTask(this));
  }
}
