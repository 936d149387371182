/*
 * Holds one ranking line as strings; RankingWindow.onResponse fills it and EntryAnimTask turns it
 * into a RankingRow.
 */
package net.daltenia.zhaocha.ui;

public final class RankingEntry
  {
    public String rank;
    public String nickname;
    public String seconds;
    public String index;
    public String points;
    final RankingWindow window;

    public RankingEntry(RankingWindow window)
    {
      this.window = window;
    }
  }
