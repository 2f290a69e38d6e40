// Stand-in for the game host SDK's log helper: prints through android.util.Log while logging is on.
package com.fennolor.sdk.core.util;

import android.util.Log;

public class LogUtil {
    private static boolean log;

    public static void setLOG(boolean enabled) {
        log = enabled;
    }

    public static void d(String tag, String msg) {
        if (log) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (log) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (log) {
            Log.e(tag, msg);
        }
    }
}
