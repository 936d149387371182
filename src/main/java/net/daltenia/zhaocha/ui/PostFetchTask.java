/*
 * On the render thread, builds a top-aligned table inside a scroll pane on the window. It then
 * queues one EntryAnimTask per entry with postRunnable and hides the loading indicator.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

final class PostFetchTask
  implements Runnable
{
  final FetchRankingTask parent;

  PostFetchTask(FetchRankingTask parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    RankingWindow window = this.parent.window;
    window.table = new Table();
    window.table.align(Align.top);
    window.scrollPane = new ScrollPane(window.table);
    // The pane sits 30 up and is 140 shorter than the window; a 400-high window gives a 260-high
    // pane.
    window.scrollPane.setBounds(0.0F, 30.0F, window.width, 
      window.getHeight() - 140.0F);
    window.addActor(window.scrollPane);

    for (int i = 0; i < window.entries.size(); i++)
    {
      RankingEntry entry = (RankingEntry)window.entries.get(i);
      Gdx.app.postRunnable(new EntryAnimTask(window, entry));
    }
    window.loadingIndicator.setVisible(false);
  }
}
