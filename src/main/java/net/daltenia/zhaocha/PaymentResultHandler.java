/*
 * Handles what=1 messages from PayClient. It stores the raw response in MainActivity.tradeNo and
 * parses it as JSON. If a "tn" field exists, it replaces tradeNo with that value; otherwise a
 * "msg" field is shown in a dialog. Malformed JSON is only printed.
 */
package net.daltenia.zhaocha;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResultHandler extends Handler {
		
		public void handleMessage(Message msg){
			
			switch (msg.what) {
			case 1:
				MainActivity.tradeNo = msg.getData().getString("tn");
				try {
					JSONObject json = new JSONObject(MainActivity.tradeNo);
					// "tn" is checked first, so a response carrying both fields shows no dialog.
					if(json.has("tn")){
						MainActivity.tradeNo = json.getString("tn");
						MainActivity.printTradeNo();
					}
					else if (json.has("msg")){
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activityInstance);
				    	builder.setTitle("支付结果通知");
				    	builder.setMessage(json.getString("msg"));
				        builder.setInverseBackgroundForced(true);
				        builder.setNegativeButton("确定", new ResultDismissListener(this));
				        builder.create().show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}		
		}
}
