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
      Color primaryColor = Color.WHITE;
      if (Integer.valueOf(rank).intValue() < 4)
        primaryColor = Color.YELLOW;
      // Only rows whose entry had an index field get the highlight image.
      if (index != null)
      {
        this.backgroundTexture = (Texture)GameApp.assets.get("data/hot_user_bg.png");
        this.highlight = new Image(this.backgroundTexture);
        this.highlight.setBounds(30.0F, -5.0F, 
          window.width - 60, 30.0F);
      }
      Label.LabelStyle labelStyle = new Label.LabelStyle(window.font, primaryColor);
      // nameLabel shows rank, topLabel shows name and indexLabel shows points.
      this.nameLabel = new Label(rank, labelStyle);
      this.nameLabel.setBounds(15.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.nameLabel.setAlignment(Align.center);
      this.topLabel = new Label(name, labelStyle);
      this.topLabel.setBounds(150.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.topLabel.setAlignment(Align.center);
      // seconds is divided by 1000 before display, so 12345 shows as 12.345秒.
      float seconds0 = Integer.valueOf(seconds).intValue() / 1000.0F;
      this.secondsLabel = new Label(seconds0 + "秒", labelStyle);
      this.secondsLabel.setBounds(290.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.secondsLabel.setAlignment(Align.center);
      this.indexLabel = new Label(points, labelStyle);
      this.indexLabel.setBounds(420.0F, 0.0F, 
        149.0F, this.rowHeight);
      this.indexLabel.setAlignment(Align.center);
      // The highlight is passed to c before the labels.
      if (this.highlight != null)
        addActor(this.highlight);
      addActor(this.nameLabel);
      addActor(this.topLabel);
      addActor(this.secondsLabel);
      addActor(this.indexLabel);
    }
  }
