package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.daltenia.zhaocha.GameApp;

public final class RankingRow extends Group
{
    int rowHeight = 20;
    private Label topLabel;
    private Label indexLabel;
    private Image highlight = null;
    private Texture backgroundTexture = null;
    final RankingWindow window;
    private Label secondsLabel;
    private Label nameLabel;

    /**
     * rank and seconds must be integer strings, or Integer.valueOf throws NumberFormatException.
     * Ranks below 4 use Color.l instead of Color.b.
     */
    public RankingRow(RankingWindow window, String rank, String name, String seconds, String index, String points)
    {
      this.window = window;
      Color primaryColor = Color.b;
      if (Integer.valueOf(rank).intValue() < 4)
        primaryColor = Color.l;
      // Only rows whose entry had an index field get the highlight image.
      if (index != null)
      {
        this.backgroundTexture = (Texture)GameApp.assets.a("data/hot_user_bg.png");
        this.highlight = new Image(this.backgroundTexture);
        this.highlight.a(30.0F, -5.0F, 
          window.width - 60, 30.0F);
      }
      Label.LabelStyle labelStyle = new Label.LabelStyle(window.font, primaryColor);
      // nameLabel shows rank, topLabel shows name and indexLabel shows points.
      this.nameLabel = new Label(rank, labelStyle);
      this.nameLabel.a(15.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.nameLabel.B();
      this.topLabel = new Label(name, labelStyle);
      this.topLabel.a(150.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.topLabel.B();
      // seconds is divided by 1000 before display, so 12345 shows as 12.345秒.
      float seconds0 = Integer.valueOf(seconds).intValue() / 1000.0F;
      this.secondsLabel = new Label(seconds0 + "秒", labelStyle);
      this.secondsLabel.a(290.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.secondsLabel.B();
      this.indexLabel = new Label(points, labelStyle);
      this.indexLabel.a(420.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.indexLabel.B();
      // The highlight is passed to c before the labels.
      if (this.highlight != null)
        c(this.highlight);
      c(this.nameLabel);
      c(this.topLabel);
      c(this.secondsLabel);
      c(this.indexLabel);
    }
  }
