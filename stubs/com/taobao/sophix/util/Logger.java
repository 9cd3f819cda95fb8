// Stand-in for Sophix's Logger (com.taobao.sophix.util): writes to the Android log.
package com.taobao.sophix.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Sophix.";

    public static void warn(String tag, String msg) {
        Log.w(TAG + tag, msg);
    }

    /** keyValues are name, value pairs appended to msg. */
    public static void info(String tag, String msg, Object... keyValues) {
        StringBuilder text = new StringBuilder(msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            text.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i(TAG + tag, text.toString());
    }
}
