/*
 * Handles a click on a shop buy button. If the shared profile has enough score, it deducts the
 * price and grants a count of items chosen by kind. It reports the outcome through GameApp.bridge
 * whenever that is set.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.GameProfile;

final class BuyClickListener extends ClickListener
{
  private final int price;
  private final int kind;
  private final boolean permanent;
  final ShopItem item;
  
  BuyClickListener(ShopItem item, int price, int kind, boolean permanent)
  {
	super();
	this.item = item;
	this.price = price;
    this.kind = kind;
    this.permanent = permanent;
  }
  
  @Override
  public void clicked(InputEvent event, float x, float y)
  {
    super.clicked(event, x, y);
    GameProfile profile = GameProfile.getInstance();
    // The check uses >=, so a score exactly equal to the price is enough and leaves the profile at
    // zero.
    if (profile.getScore() >= this.price)
    {
      profile.addScore(-price);
      // Kinds 0, 1 and 2 grant 1, 3 and 5 items, matching the index ShopPanel passes as kind. The
      // permanent flag picks addProphelp over addDelay.
      switch (kind)
      {
      case 0:
        if (permanent) profile.addProphelp(1); else profile.addDelay(1);
        if (GameApp.bridge != null) GameApp.bridge.showMessage(16, "购买成功");
        break;
      case 1:
        if (permanent) profile.addProphelp(3); else profile.addDelay(3);
        if (GameApp.bridge != null) GameApp.bridge.showMessage(16, "购买成功");
        break;
      case 2:
        if (permanent) profile.addProphelp(5); else profile.addDelay(5);
        if (GameApp.bridge != null) GameApp.bridge.showMessage(16, "购买成功");
        break;
      default:
        if (GameApp.bridge != null) GameApp.bridge.showMessage(16, "未知错误");
      }
    }
    else if (GameApp.bridge != null)
    {
      GameApp.bridge.showMessage(16, "当前金币不足,交易没完成");
    }
  }
}
