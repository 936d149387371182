/*
 * Android implementation of PlatformBridge, keyed by the FLAG_ constants. getValue answers device
 * id and model queries directly. setValue posts toast, message and billing requests to a UiHandler
 * as Message what/obj pairs. It opens the recommend page by trying a named app, then the stock
 * browser, then any VIEW handler. It runs the server payment synchronously through PayClient.
 * showMessage simply forwards to setValue.
 */
package net.daltenia.zhaocha;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.graphics.Texture;

import mm.purchasesdk.Purchase;

import net.daltenia.payment.PayClient;

public final class PlatformBridgeImpl implements PlatformBridge {

	public static String merchantId = "YOUR_PAYCODE";

	public static Purchase purchase = null;

	private Texture texture = null;

	/**
	 * Handler() binds to the Looper of the thread that builds this bridge. MainActivity.onCreate
	 * builds it on the main thread, so UiHandler's toasts run there.
	 */
	private Handler handler = new UiHandler(this);

	/**
	 * These values double as Message.what codes in UiHandler, so they must not collide with its
	 * 101 and 102 cases.
	 */
	public static final int FLAG_SHOW_TOAST = 3;
	public static final int FLAG_SHOW_MSG = 1;
	public static final int FLAG_SHOW_RECOM = 2;
	public static final int FLAG_PAY = 14; // 启动支付
	public static final int FLAG_PAY_ALIPAY = 15;
	public static final int FLAG_PAY_ALIPAY_PUSH = 16;
	public static final int FLAG_GET_IMEI = 5;
	
	public static final int FLAG_GET_DEVICE_MODEL= 6;
	
	// app的商城id
	private String appId = "YOUR_APP_ID";

	// app计费密钥
	private String appSecret = "YOUR_APP_KEY";
	
	private int defaultAmount = 10;
	
	/**
	 * The device id query needs MainActivity.instance to be set. Unknown flags return null, which
	 * GameApp treats as a missing value.
	 */
	public final Object getValue(int flag) {
		switch (flag) {
		case FLAG_GET_IMEI:
			return ( (TelephonyManager) MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE) ).getDeviceId();
		case FLAG_GET_DEVICE_MODEL:
			return android.os.Build.MODEL;				
		default:
			return null;
		}
		
	}

	/**
	 * Unknown flags are ignored.
	 */
	public final void setValue(int flag, Object obj) {
		switch (flag) {
		case FLAG_SHOW_MSG: 
			Message msg = new Message();
			msg.what = FLAG_SHOW_MSG;
			msg.obj = obj;
			handler.sendMessage(msg);
			break;
		case FLAG_SHOW_TOAST:
			
			Message msg1 = new Message();
			msg1.what = FLAG_SHOW_TOAST;
			msg1.obj = obj;
			handler.sendMessage(msg1);
			break;
			
		case FLAG_SHOW_RECOM:
			// share 或 recommend,调用系统浏览器
			try {

				// 调用yuyan
				Intent it = new Intent();
				// Each fallback runs only when the previous startActivity throws, for example
				// ActivityNotFoundException when the named component is not installed. The last
				// Intent names no class, so the system chooses the handler.
				it.setAction("android.intent.action.VIEW");
				Uri uri = Uri
						.parse("http://apps.example/a/apprecom/index_header.php?id=1");
				it.setData(uri);
				it.setClassName("cn.yuyan.android.activity",
						"com.slidingmenu.ui.SlidingActivity");
				MainActivity.instance.startActivity(it);
			} catch (Exception e) {
				System.out.println("catch---------系统-----------------");

				// 调用系统浏览器
				try {
					Intent it = new Intent();
					it.setAction("android.intent.action.VIEW");
					Uri uri = Uri
							.parse("http://apps.example/a/apprecom/index_header.php?id=1");
					it.setData(uri);
					it.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					MainActivity.instance.startActivity(it);
				} catch (Exception e2) {
					Intent it = new Intent();
					System.out.println("catch---------选择-----------------");
					it.setAction("android.intent.action.VIEW");
					Uri uri = Uri
							.parse("http://apps.example/a/apprecom/index_header.php?id=1");
					it.setData(uri);
					MainActivity.instance.startActivity(it);
				}
			}
			break;
		case FLAG_PAY:
			Message msg2 = new Message();
			msg2.obj = obj;
			msg2.what = FLAG_PAY;
			handler.sendMessage(msg2);
			break;

		case FLAG_PAY_ALIPAY:
			new PayClient();
			// Blocks the calling thread for the whole HTTP exchange. obj is the amount string, so
			// "6" sends nums=12; a null obj throws at toString.
			PayClient.submitPayment(MainActivity.instance
					, "http://203.0.113.50:8080/pay/?r=UnionPay/UnionPurchase"
				, obj.toString());
			break;
		// Same as the short toast, except UiHandler shows it centered with an offset.
		case FLAG_PAY_ALIPAY_PUSH:
			Message msg3 = new Message();
			msg3.what = FLAG_PAY_ALIPAY_PUSH;
			msg3.obj = obj;
			handler.sendMessage(msg3);
			break;
		default:
			break;
		}
	}

	public final void showMessage(int flag, Object obj) {
		setValue(flag, obj);
	}
}
