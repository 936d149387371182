package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the stats SDK that MainActivity calls: a(Context) on resume, b(Context) on pause.
 * Sends nothing; only counts the calls.
 */
public class StatService {
	public static int resumes;
	public static int pauses;

	public static void a(Context context) {
		resumes++;
	}

	public static void b(Context context) {
		pauses++;
	}
}
