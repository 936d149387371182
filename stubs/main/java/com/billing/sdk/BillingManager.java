package com.billing.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the SMS billing SDK that UiHandler calls. No payment is made: order() posts to the
 * main thread a call of listener.onResult(answerState, num, context), and answerState is 401 (not
 * paid) unless a test sets it (e.g. to 102) itself.
 */
public class BillingManager {
	public static BillingListener listener;
	public static int answerState = 401;
	private final Context context;

	private BillingManager(Context context) {
		this.context = context;
	}

	public static BillingManager getInstance(Context context) {
		return new BillingManager(context);
	}

	public void order(String appId, String appKey, String payCode, final int num) {
		final int state = answerState;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onResult(state, num, context.getApplicationContext());
				}
			}
		});
	}
}
