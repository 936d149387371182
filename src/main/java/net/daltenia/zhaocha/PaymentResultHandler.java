package net.daltenia.zhaocha;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import b.b.c;

public final class PaymentResultHandler extends Handler {
		
		public void handleMessage(Message msg){
			
			switch (msg.what) {
			case 1:
				MainActivity.tradeNo = msg.getData().getString("tn");
				try {
					c json = new c(MainActivity.tradeNo);
					if(json.h("tn")){
						MainActivity.tradeNo = json.g("tn");
						MainActivity.printTradeNo();
					}
					else if (json.h("msg")){
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activityInstance);
				    	builder.setTitle("支付结果通知");
				    	builder.setMessage(json.g("msg"));
				        builder.setInverseBackgroundForced(true);
				        builder.setNegativeButton("确定", new ResultDismissListener(this));
				        builder.create().show();
					}
				} catch (b.b.b_2 e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}		
		}
}
