package com.billing.sdk;

import android.content.Context;

/**
 * Stand-in for the SMS billing SDK's result callback that RechargeCallback implements.
 */
public interface BillingListener {
	void onResult(int orderState, int num, Context applicationContext);
}
