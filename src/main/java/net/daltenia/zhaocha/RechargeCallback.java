/*
 * BillingListener that credits num diamonds and shows a success toast when orderState is 102 or
 * 104; every other state shows a not-completed toast. UiHandler installs it as
 * BillingManager.listener when it handles FLAG_PAY.
 */
package net.daltenia.zhaocha;

import android.content.Context;
import android.widget.Toast;

import com.billing.sdk.BillingListener;

import net.daltenia.zhaocha.game.GameProfile;

public final class RechargeCallback implements BillingListener {
     @Override
	public void onResult(// 充值结果回调接口 
			int orderState,
			int num,
			Context applicationContext) {
		switch (orderState) {
		// Both states take the success path, and num is credited unchanged.
		case 102:
		case 104:
			GameProfile.getInstance().addDefaultDiamond(num);
	        Toast.makeText(applicationContext, "充值 " + num + "个钻石成功",Toast.LENGTH_LONG).show();
			break;
		default:
	        Toast.makeText(applicationContext, "充值没完成",
	                Toast.LENGTH_LONG).show();

			break;
		}
	}
}
