/*
 * Builds one ranking line as a Group of four centred labels (rank, name, time, points) drawn in
 * the window's font. A highlight image sits behind them when index is not null. Each label is 149
 * wide, starting at x 15, 150, 290 and 420, so neighbouring columns overlap slightly.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import net.daltenia.zhaocha.GameApp;

public final class RankingRow extends Group
{
    /**
     * Label height; EntryAnimTask gives the whole row a 30-high table cell.
     */
    int rowHeight = 20;
    private Label nameLabel;
    private Label pointsLabel;
    private Image highlight = null;
    private Texture backgroundTexture = null;
    final RankingWindow window;
    private Label secondsLabel;
    private Label rankLabel;

    /**
     * rank and seconds must be integer strings, or Integer.valueOf throws NumberFormatException.
     * Ranks below 4 use Color.YELLOW instead of Color.WHITE.
     */
    public RankingRow(RankingWindow window, String rank, String name, String seconds, String index, String points)
    {
      this.window = window;
      Color primaryColor = Color.WHITE;
      if (Integer.valueOf(rank).intValue() < 4)
        primaryColor = Color.YELLOW;
      // RankingWindow.onResponse sets index only for entries whose JSON has an index key, so only
      // those rows get the hot_user_bg highlight.
      if (index != null)
      {
        this.backgroundTexture = GameApp.assets.get("data/hot_user_bg.png");
        this.highlight = new Image(this.backgroundTexture);
        // The highlight is inset 30 on each side and starts 5 below the labels; in a 586-wide
        // window it is 526 wide.
        this.highlight.setBounds(30.0F, -5.0F, 
          window.width - 60, 30.0F);
      }
      Label.LabelStyle labelStyle = new Label.LabelStyle(window.font, primaryColor);
      this.rankLabel = new Label(rank, labelStyle);
      this.rankLabel.setBounds(15.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.rankLabel.setAlignment(Align.center);
      this.nameLabel = new Label(name, labelStyle);
      this.nameLabel.setBounds(150.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.nameLabel.setAlignment(Align.center);
      // The integer is divided by 1000, so "12345" is shown as 12.345 followed by 秒.
      float shownSeconds = Integer.valueOf(seconds).intValue() / 1000.0F;
      this.secondsLabel = new Label(shownSeconds + "秒", labelStyle);
      this.secondsLabel.setBounds(290.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.secondsLabel.setAlignment(Align.center);
      this.pointsLabel = new Label(points, labelStyle);
      this.pointsLabel.setBounds(420.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.pointsLabel.setAlignment(Align.center);
      // The highlight is passed to addActor before the labels.
      if (this.highlight != null)
        addActor(this.highlight);
      addActor(this.rankLabel);
      addActor(this.nameLabel);
      addActor(this.secondsLabel);
      addActor(this.pointsLabel);
    }
  }
