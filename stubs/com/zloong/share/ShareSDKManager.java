// Replacement for the share SDK: shares the given "text" and "url" through an ACTION_SEND intent and
// tells its listener whether the share started ("shareState" "1") or not ("0").
package com.zloong.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zloong.share.listeners.ShareSDKListener;

import java.util.HashMap;

/**
 * shareToSDK sends "text" and "url" joined by a space, or just whichever one is non-empty. In the
 * same call it gives the one static listener a copy of params plus shareState, and skips this if
 * no listener has been set. The other methods only log.
 */
public class ShareSDKManager {
    private static final String TAG = "ShareSDKManager";
    private static ShareSDKListener shareSDKListener;

    public static ShareSDKManager getInstance(Context context, HashMap<String, String> params) {
        Log.i(TAG, "init " + params);
        return new ShareSDKManager();
    }

    public static void setShareSDKListener(ShareSDKListener listener) {
        shareSDKListener = listener;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getLocalClassName());
    }

    public void shareToSDK(Activity activity, HashMap<String, String> params) {
        String text = params.get("text");
        String url = params.get("url");
        if (TextUtils.isEmpty(text)) {
            text = url;
        } else if (!TextUtils.isEmpty(url)) {
            text = text + " " + url;
        }
        HashMap<String, String> result = new HashMap<>(params);
        try {
            activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
            result.put("shareState", "1");
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app to share with", e);
            result.put("shareState", "0");
        }
        if (shareSDKListener != null) {
            shareSDKListener.onListener(result);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
