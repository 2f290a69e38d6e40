// Stand-in for the CrashSight crash reporting SDK (no crash server is rebuilt): logs each call with its
// values through android.util.Log.
package com.zloong.crashsight;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Only the first getInstance call creates the shared instance and logs "init" with isOversea;
 * later calls return that instance and ignore their arguments. No method sends anything: each
 * writes its arguments to logcat under one tag, the nested level methods included.
 */
public class CrashSightManager {
    private static final String TAG = "CrashSightManager";
    private static CrashSightManager instance;

    private static void log(String call, Object... values) {
        Log.i(TAG, call + " " + Arrays.toString(values));
    }

    public static synchronized CrashSightManager getInstance(Context context, boolean isOversea) {
        if (instance == null) {
            log("init", isOversea);
            instance = new CrashSightManager();
        }
        return instance;
    }

    public static String getVersion(Context context) {
        return "4.3.0";
    }

    public void setUserId(String userId) {
        log("setUserId", userId);
    }

    public void setAppVersion(String appVersion) {
        log("setAppVersion", appVersion);
    }

    public void testNativeCrash() {
        log("testNativeCrash");
    }

    public void testANRCrash() {
        log("testANRCrash");
    }

    public void postException(int category, String type, String message, String stack, Map<String, String> extra) {
        log("postException", category, type, message, stack, extra);
    }

    /** Log lines that go up with a crash report, one method a level. */
    public static class CRASHSIGHTLogUpload {
        public static void e(String tag, String msg) {
            log("log.e", tag, msg);
        }

        public static void w(String tag, String msg) {
            log("log.w", tag, msg);
        }

        public static void i(String tag, String msg) {
            log("log.i", tag, msg);
        }

        public static void d(String tag, String msg) {
            log("log.d", tag, msg);
        }

        public static void v(String tag, String msg) {
            log("log.v", tag, msg);
        }
    }
}
