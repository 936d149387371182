/*
 * Main-thread side of PlatformBridgeImpl. It switches on Message.what to show long, short or
 * centered toasts. It parses payment results for codes 101 and 102 and credits diamonds, and it
 * starts a billing order for FLAG_PAY. msg.obj is a String for the toast and result cases, and an
 * amount for FLAG_PAY.
 */
package net.daltenia.zhaocha;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.billing.sdk.BillingManager;
import com.pay.sdk.result.PayResult;

import net.daltenia.zhaocha.game.GameProfile;

final class UiHandler extends Handler {
	final private PlatformBridgeImpl bridge;
	
	UiHandler(PlatformBridgeImpl bridge){
		this.bridge = bridge;
	}
	
	public void handleMessage(Message msg){
		
		switch (msg.what) {
		case PlatformBridgeImpl.FLAG_SHOW_MSG:
			Toast.makeText(MainActivity.instance, (String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case PlatformBridgeImpl.FLAG_SHOW_TOAST:
			Toast.makeText(MainActivity.instance, (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;

		case PlatformBridgeImpl.FLAG_PAY_ALIPAY_PUSH: 
			Toast toast = Toast.makeText(MainActivity.instance, (String)msg.obj, Toast.LENGTH_SHORT);
			// Centered on both axes, then shifted by 210 and 80 pixels.
			toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 210 , 80);
			toast.show();
			break;
		case 101: 
		case 102: 
			PayResult resultChecker 
			= new PayResult((String)msg.obj);
			resultChecker.parse();
			//判断resultStatus 为“9000”则代表支付成功
			Toast.makeText(MainActivity.instance, resultChecker.resultText, Toast.LENGTH_SHORT).show();
			
			// Only status "9000" credits anything: amount*2, truncated, so 4.5 gives 9.
			if("9000".equals(resultChecker.resultStatus)){
				//充值成功加钻石
				GameProfile.getInstance().addDefaultDiamond((int)(resultChecker.amount * 2));
				Toast.makeText(MainActivity.instance, "成功到账"+ (int)(resultChecker.amount * 2) + "个钻石", 
						Toast.LENGTH_SHORT).show();
			}
		
			break;
		
		case PlatformBridgeImpl.FLAG_PAY:
			// The order quantity is twice the amount, so "6" orders 12. An unparsable amount
			// throws NumberFormatException here.
			BillingManager.getInstance(MainActivity.instance).order("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_PAYCODE",
					(int)(Float.valueOf(msg.obj.toString()) * 2 ));
			// RechargeCallback receives the billing result and credits num diamonds.
			BillingManager.listener = new RechargeCallback();
			break;
		default:
			break;
			
		}		
		super.handleMessage(msg);
	}
}
