package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the push SDK's registration call that MainActivity makes with a(Context). Registers
 * nothing; only counts the calls.
 */
public class e_2 {
	public static int registrations;

	public static void a(Context context) {
		registrations++;
	}
}
