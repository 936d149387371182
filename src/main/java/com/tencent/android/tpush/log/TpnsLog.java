/*
 * Thin static wrappers that pass a tag and message to the platform log at debug, info, warn or
 * error level.
 */
package com.tencent.android.tpush.log;

import android.util.Log;

public final class TpnsLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
