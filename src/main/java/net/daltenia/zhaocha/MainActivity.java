/*
 * Android host activity. onCreate sets fullscreen and records the activity in the static fields
 * other classes read. It also initializes the SDKs, embeds the libGDX GameApp view built with a
 * PlatformBridgeImpl, and posts message 0 to start the update check. onActivityResult reads
 * "pay_result" from a returning payment activity and, on success, credits diamonds from
 * PayClient.amount.
 */
package net.daltenia.zhaocha;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.baidu.mobstat.StatService;
import com.sdk.SdkAgent;
import com.zj_xg.Initializer;

import net.daltenia.payment.PayClient;
import net.daltenia.zhaocha.game.GameProfile;

public class MainActivity extends AndroidApplication {

	/**
	 * Single static target that PayClient posts its what=1 response message to.
	 */
	final public static PaymentResultHandler resultHandler = new PaymentResultHandler();

	/**
	 * Set in onCreate and null before then. PlatformBridgeImpl, UiHandler and PayClient callers
	 * read it to show toasts and start activities.
	 */
	public static MainActivity instance;

	static MainActivity activityInstance;

	private int serverId = 14;

	private int appVersion = 3;

	private int channelId = 100;

	/**
	 * Field initializers run in order, so the three ids are already set here, giving sid=14,
	 * appver=3 and channel=100.
	 */
	final String updateUrl = "http://update.example/index.php?r=android/update&sid="
			+ serverId + "&appver=" + appVersion + "&channel=" + channelId;

	Handler updateHandler = new UpdateHandler(this);

	/**
	 * First holds the raw server response, then is replaced by its parsed "tn" value in
	 * PaymentResultHandler.
	 */
	static String tradeNo;

	public static void printTradeNo() {
		System.out.println("tn=" + tradeNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode=" + requestCode + "resultCode="+resultCode);
		
		// A result without data shows nothing.
		if (data == null) {
			return;
		}
		
		String str = "";
		String res = "";
		
	    Bundle bundle = data.getExtras();
	    
	    // A missing pay_result shows no dialog. Any value other than the three handled ones shows
	    // the dialog with an empty message.
	    str = bundle.getString("pay_result");
	    if (str != null) {
	       if( str.equalsIgnoreCase("success") ) {
	            // Credits amount*2 diamonds, truncated, so 6.0 gives 12. This relies on
	            // PayClient.amount from the most recent submitPayment.
	            res = "支付成功!";
	           
	           //添加钻石
	            GameProfile.getInstance().addDefaultDiamond((int)(PayClient.amount * 2));
	            Toast.makeText(instance, "成功到账"+ (int)(PayClient.amount * 2) + "个钻石", Toast.LENGTH_SHORT).show();
	        }else if(str.equalsIgnoreCase("fail")){
	            res = "支付失败!";
	        }else if(str.equalsIgnoreCase("cancel")){
	            res = "用户取消了支付";
	        
	        }
	      
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("支付结果通知");
	        builder.setMessage(res);
	        builder.setInverseBackgroundForced(true);
	        builder.setNegativeButton("确定", new ActivityDismissListener(this));
	         builder.create().show();
	    }
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		instance = this;
		activityInstance = this;
		
		SdkAgent.init(instance, "YOUR_APP_ID", "game3_001");

		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		// Comes after instance is set, because the bridge's getValue and setValue reach
		// MainActivity.instance.
		View gameView = initializeForView(new GameApp(new PlatformBridgeImpl()), config);
		LinearLayout layout = new LinearLayout(this);
		layout.addView(gameView);
		setContentView(layout);

		new Initializer();
		com.tencent.android.tpush.e_2.a(this);
		// Message 0 makes UpdateHandler run the update check against updateUrl.
		updateHandler.sendEmptyMessage(0);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the matching calls in onResume.
		SdkAgent.onPause(this);
		StatService.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkAgent.onResume(this);
		StatService.a(this);
	}
}
