package com.sdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK that MainActivity calls (init, onPause, onResume). Does nothing but count
 * the calls.
 */
public class SdkAgent {
	public static int inits;
	public static int pauses;
	public static int resumes;

	public static void init(Context context, String appId, String channel) {
		inits++;
	}

	public static void onPause(Context context) {
		pauses++;
	}

	public static void onResume(Context context) {
		resumes++;
	}
}
