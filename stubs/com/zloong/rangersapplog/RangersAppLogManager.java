// Stand-in for the RangersAppLog analytics SDK (no analytics server is rebuilt): logs each call with
// its values through android.util.Log.
package com.zloong.rangersapplog;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class RangersAppLogManager {
    private static final String TAG = "RangersAppLogManager";

    public static RangersAppLogManager getInstance(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
        return new RangersAppLogManager();
    }

    public static String getVersion() {
        return "6.16.3";
    }

    public void setUserUniqueID(String userUniqueId) {
        Log.i(TAG, "setUserUniqueID " + userUniqueId);
    }

    public void uploadEvent(Map<String, String> event) {
        Log.i(TAG, "uploadEvent " + event);
    }
}
