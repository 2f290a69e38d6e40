// Replacement for the Hume channel reader: reads the channel and extra data from the installed APK's
// zip comment, a JSON object with "channel" and "extra". Nothing there gives "".
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

import java.util.zip.ZipFile;

import org.json.JSONObject;

public class HumeSDK {
    private static final String TAG = "HumeSDK";

    public static String getVersion() {
        return "1.0.0";
    }

    public static String getChannel(Context context) {
        return readApkComment(context).optString("channel");
    }

    public static String getExtra(Context context) {
        return readApkComment(context).optString("extra");
    }

    private static JSONObject readApkComment(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            if (comment != null) {
                return new JSONObject(comment);
            }
        } catch (Exception e) {
            Log.w(TAG, "no channel data in the APK", e);
        }
        return new JSONObject();
    }
}
