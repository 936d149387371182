/*
 * Posted to the render thread by PostFetchTask, it turns one RankingEntry into a RankingRow and
 * appends it to window.table as a window-wide, 30-high row.
 */
package net.daltenia.zhaocha.ui;

final class EntryAnimTask
  implements Runnable
{
  final RankingWindow window;
  private final RankingEntry entry;

  EntryAnimTask(RankingWindow window, RankingEntry entry)
  {
    this.window = window;
    this.entry = entry;
  }

  public final void run()
  {
    RankingRow row = new RankingRow(window, this.entry.rank, 
      this.entry.nickname, this.entry.seconds, this.entry.index, this.entry.points);
    this.window.table.add(row).width(this.window.width).height(30.0F).row();
  }
}
