// Replacement for the channel's browser: opens the given "url" with an ACTION_VIEW intent and answers
// its callback with flag 1 when an app took it, 0 when none could.
package com.fennolor.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ZLBrowser {
    private static final String TAG = "ZLBrowser";

    public interface ZLBrowserCallback {
        void onListener(int flag, Map<String, String> params);
    }

    private final Context context;

    private ZLBrowser(Context context) {
        this.context = context;
    }

    public static ZLBrowser getInstance(Context context) {
        return new ZLBrowser(context);
    }

    public void pushBuiltInBrowserWebview(HashMap<String, String> params, ZLBrowserCallback callback) {
        int flag = 1;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.get("url"))));
        } catch (ActivityNotFoundException | NullPointerException e) {
            Log.w(TAG, "cannot open " + params.get("url"), e);
            flag = 0;
        }
        callback.onListener(flag, params);
    }
}
