/*
 * Shows a ranking list fetched from a server. The constructor places the window at y 480, adds a
 * close button and a loading indicator, then starts a thread running RankingOpenTask, which starts
 * the HTTP fetch and slides the window down. onResponse fills entries and starts FetchRankingTask,
 * whose PostFetchTask builds the scroll pane and queues one EntryAnimTask per entry. When the
 * fetch or parse fails, a not_net image is added instead of rows.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.c.ResponseListener;
import net.daltenia.zhaocha.util.CommonUtils;
import net.daltenia.zhaocha.game.GameProfile;

public final class RankingWindow extends Window
  implements ResponseListener
{
  /**
   * Filled in full by onResponse before FetchRankingTask's thread is started, then read by
   * PostFetchTask.
   */
  ArrayList<RankingEntry> entries = new ArrayList();
  /**
   * Used by PostFetchTask and EntryAnimTask for the scroll pane and row widths, and by RankingRow
   * for the highlight width.
   */
  int width;
  private int height;
  /**
   * rankType and token go into the URL that RankingOpenTask builds.
   */
  int rankType;
  String token;
  private CloseClickListener2 closeListener;
  ImageButton closeButton;
  Table table;
  ScrollPane scrollPane;
  LoadingSpinner loadingIndicator;
  BitmapFont font;

  public RankingWindow(String title, Window.WindowStyle windowStyle, int width, int height, int rankType, String token)
  {
    super(title, windowStyle);
    this.width = width;
    this.height = height;
    this.rankType = rankType;
    this.token = token;

    // Starts at x 107, y 480; the moveTo in RankingOpenTask brings it to 107,30 over 1 second with
    // a bounce.
    setBounds(107.0F, 480.0F, width, height);
    setMovable(false);

    this.closeListener = new CloseClickListener2(this, (byte)0);
    this.closeButton = new ImageButton("data/button/close1.png", "data/button/close2.png");
    this.closeButton.setPosition(495.0F, 
      this.height - this.closeButton.getHeight() - 25.0F);
    this.closeButton.addListener(this.closeListener);
    addActor(this.closeButton);

    this.loadingIndicator = new LoadingSpinner();
    this.loadingIndicator.setPosition(300.0F, 150.0F);
    addActor(this.loadingIndicator);
    // The font only has glyphs for the listed characters, and every RankingRow label uses it.
    this.font = CommonUtils.loadFont(18, "ABCDEFGHIJKLNMOPQRSTUVWXYZqwertyuiopasdfghjklzxcvbnm--.秒0123456789fuck");
    // Started last, after the close button, the indicator and the font exist, since the response
    // handling uses them.
    new Thread(new RankingOpenTask(this)).start();
  }

  @Override
  public final void onResponse(int statusCode, byte[] resultArray, int tag)
  {
    Texture texture;
    
    // Any status other than 200, and any exception while decoding or parsing, shows the same
    // not_net.png image instead of rows. This runs on the fetch thread, so actors are added on the
    // render thread.
    if (statusCode == HttpURLConnection.HTTP_OK)
      try
      {
        String result = URLDecoder.decode(new String(resultArray), "utf-8");
        System.out.println("排行榜-----> " + result);
        JSONObject playInfo = new JSONObject(result);
        JSONArray topsElement = playInfo.getJSONArray("tops");
        // Cleared first, so a repeated response replaces the list instead of appending to it.
        this.entries.clear();
        for (int i = 0; i < topsElement.length(); i++)
        {
          JSONObject topElement = topsElement.getJSONObject(i);
          RankingEntry entry = new RankingEntry(this);
          entry.nickname = topElement.getString("nickname");
          entry.rank = topElement.getString("top");
          entry.seconds = topElement.getString("seconds");
          if (topElement.has("index"))
          {
            entry.index = topElement.getString("index");
            // upPoint comes from the top-level user object, not from the entry. If it is not an
            // integer, Integer.valueOf throws before addScore, and the catch shows not_net.
            entry.points = playInfo.getJSONObject("user").getString("upPoint");
            GameProfile.getInstance().addScore(Integer.valueOf(entry.points).intValue());
            // Skipped when goldLabel is null; the label is changed on the render thread, which draws it.
            if (GameTopBar.goldLabel != null)
            {
              Gdx.app.postRunnable(() -> GameTopBar.goldLabel.setText("" + GameProfile.getInstance().getScore()));
            }
          }
          else
          {
            entry.points = "--";
          }
          this.entries.add(entry);
        }
        // Started only after every entry is parsed, so PostFetchTask sees the full list.
        new Thread(new FetchRankingTask(this))
          .start();
      }
      catch (Exception e)
      {
        Texture texture2 = GameApp.assets.get("data/not_net.png");
        texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image image = new Image(texture2);
        image.setBounds(165.0F, 45.0F, texture2.getWidth(), texture2.getHeight());
        Gdx.app.postRunnable(() -> addActor(image));
        e.printStackTrace();
      }
    else
    {
      texture = GameApp.assets.get("data/not_net.png");
      texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      Image image = new Image(texture);
      image.setBounds(165.0F, 45.0F, texture.getWidth(), 
        texture.getHeight());
      Gdx.app.postRunnable(() -> addActor(image));
    }
  }
}
