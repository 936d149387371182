/*
 * Handles clicks on every button of an ExchangeDialog and tells them apart by the event's listener
 * actor. The close button removes the dialog. Each cash button trades diamonds for score at a
 * fixed rate: 1 for 100, 3 for 330, 5 for 550 or 10 for 1100. When the profile holds enough
 * diamonds, the score is added, the diamonds are taken and both dialog labels are reset from the
 * profile. Otherwise, if GameApp.bridge is set, it shows a message that diamonds are insufficient.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.GameApp;

final class ExchangeClickListener extends ClickListener
{
  final ExchangeDialog dialog;

  ExchangeClickListener(ExchangeDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    super.clicked(event, x, y);
    // The sound plays on every click, including the close button and trades refused for lack of
    // diamonds.
    SoundManager.getInstance().playButtonSound();
    Actor actor = event.getListenerActor();
    GameProfile profile = GameProfile.getInstance();
    if (actor.equals(this.dialog.closeButton))
    {
      this.dialog.remove();
    }
    else if (actor.equals(this.dialog.cashButton1))
    {
      // Greater than 0 means at least 1 diamond; with 0 diamonds the trade is refused and nothing
      // changes.
      if (profile.getDefaultDiamond() > 0)
      {
        profile.addScore(100);
        this.dialog.scoreLabel.setText(profile.getScore()+"");
        profile.addDefaultDiamond(-1);
        this.dialog.diamondLabel.setText(profile.getDefaultDiamond()+"");
      }
      else if (GameApp.bridge != null)
      {
        GameApp.bridge.showMessage(3, "您当前钻石不足,请充值！");
      }
    }
    else if (actor.equals(this.dialog.cashButton2))
    {
      // With 4 diamonds this passes, leaving 1 diamond and adding 330 score; with 2 it fails and
      // only the message path runs.
      if (profile.getDefaultDiamond() >= 3)
      {
        profile.addScore(330);
        this.dialog.scoreLabel.setText(profile.getScore()+"");
        profile.addDefaultDiamond(-3);
        this.dialog.diamondLabel.setText(profile.getDefaultDiamond()+"");
      }
      else if (GameApp.bridge != null)
      {
        GameApp.bridge.showMessage(3, "您当前钻石不足,请充值！");
      }
    }
    else if (actor.equals(this.dialog.cashButton3))
    {
      if (profile.getDefaultDiamond() >= 5)
      {
        profile.addScore(550);
        this.dialog.scoreLabel.setText(profile.getScore()+"");
        profile.addDefaultDiamond(-5);
        this.dialog.diamondLabel.setText(profile.getDefaultDiamond()+"");
      }
      else if (GameApp.bridge != null)
      {
        GameApp.bridge.showMessage(3, "您当前钻石不足,请充值！");
      }
    }
    else if (actor.equals(this.dialog.cashButton4))
    {
      if (profile.getDefaultDiamond() >= 10)
      {
        profile.addScore(1100);
        this.dialog.scoreLabel.setText(profile.getScore()+"");
        profile.addDefaultDiamond(-10);
        this.dialog.diamondLabel.setText(profile.getDefaultDiamond()+"");
      }
      else if (GameApp.bridge != null)
        GameApp.bridge.showMessage(3, "您当前钻石不足,请充值！");
    }
  }
}
