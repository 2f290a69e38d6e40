/*
 * Returns the attribution extra that HumeSDK reads from the APK, and keeps the last non-empty
 * value in private SharedPreferences. When the APK yields nothing, that stored value is returned
 * instead. A separate helper re-serializes JSON text in compact form.
 */
package com.fennolor.unisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZLDouYinSignUtils {

    private static final String TAG = "ZLDouYinSignUtils";
    private static final String SP_NAME = "sp_cache";
    private static final String KEY_ATTRIBUTION_EX = "key_attribution_ex";

    /**
     * A trimmed, non-empty result from HumeSDK is saved and returned. Otherwise the saved value is
     * returned, or "" if nothing has been saved. A null context returns "" before any lookup.
     */
    public static String getAttributionExFromApk(Context context) {
        if (context == null) {
            return "";
        }

        String attribution = "";
        try {
            String rawData = HumeSDK.getExtra(context);
            // A bare "{}" (after trimming) is treated like no data, so it falls back to the stored
            // value instead of overwriting it.
            if (rawData != null && "{}".equals(rawData.trim())) {
                rawData = "";
            }

            if (!TextUtils.isEmpty(rawData)) {
                attribution = rawData.trim();
            }
        } catch (Throwable e) {
            Log.w(TAG, "getAttributionExFromApk: ", e);
        }

        if (TextUtils.isEmpty(attribution)) {
            attribution = getString(context, KEY_ATTRIBUTION_EX, "");
        } else {
            putString(context, KEY_ATTRIBUTION_EX, attribution);
        }
        return attribution;
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply() writes asynchronously, so the value is in memory at once but may not be on disk
        // yet.
        editor.apply();
    }

    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Parses the text with JSONTokener and serializes it again. toString emits no whitespace
     * between tokens, so '{ "a" : 1 }' becomes '{"a":1}'. Null or blank input, and text that fails
     * to parse, return "".
     */
    public static String removeJsonWhitespace(String str) {
        String result = "";
        try {
            if (str == null || str.trim().isEmpty()) {
                return "";
            }
            Object jsonObject = new JSONTokener(str).nextValue();
            if (jsonObject instanceof JSONObject) {
                result = ((JSONObject) jsonObject).toString();
            } else if (jsonObject instanceof JSONArray) {
                result = ((JSONArray) jsonObject).toString();
            } else {
                result = jsonObject.toString();
            }
        } catch (Throwable ignored) {}
        return result;
    }

}
