// Stand-in for the GDT ad attribution SDK (no ad server is rebuilt): logs each call with its values
// through android.util.Log.
package com.fennolor.gdtaction;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ZLGDTActionManager {
    private static final String TAG = "ZLGDTActionManager";
    private static final ZLGDTActionManager INSTANCE = new ZLGDTActionManager();

    public static ZLGDTActionManager getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "1.9.2";
    }

    public void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public void setUserUniqueId(String userUniqueId) {
        Log.i(TAG, "setUserUniqueId " + userUniqueId);
    }

    public void logAction(Map<String, String> action) {
        Log.i(TAG, "logAction " + action);
    }
}
