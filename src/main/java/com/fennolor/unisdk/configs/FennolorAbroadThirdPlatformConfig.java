/*
 * Loads one JSON object of platform switches from the app's assets, once per process, and answers
 * yes-or-no lookups against it. getInstance builds the single instance on its first call while
 * holding the class lock. Only the Context passed on that first call is ever read, and contexts
 * passed later are ignored.
 */
package com.fennolor.unisdk.configs;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells which optional third-party platforms this build ships. The switches are read once from the
 * asset config/third_platform_config.json, a JSON object of platform name to true or false. A name
 * that is absent, or a missing or bad file, counts as off.
 */
public class FennolorAbroadThirdPlatformConfig {

    private static final String TAG = FennolorAbroadThirdPlatformConfig.class.getSimpleName();

    private static final String THIRD_PLATFORM_CONFIG_PATH = "config/third_platform_config.json";

    /**
     * Created lazily and never replaced, so a changed asset is not read again in the same process.
     */
    private static FennolorAbroadThirdPlatformConfig instance;

    private final JSONObject supportThirdPlatforms;

    private FennolorAbroadThirdPlatformConfig(Context context) {
        // Starts as an empty object, so a missing file or bad JSON leaves lookups returning false
        // instead of leaving the field null.
        JSONObject switches = new JSONObject();
        try (InputStream is = context.getAssets().open(THIRD_PLATFORM_CONFIG_PATH)) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Collects the whole stream in 1 KB chunks and decodes it only at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            while ((length = is.read(buffer)) != -1) {
                content.write(buffer, 0, length);
            }
            switches = new JSONObject(content.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "read " + THIRD_PLATFORM_CONFIG_PATH + " exists exception", e);
        }
        this.supportThirdPlatforms = switches;
    }

    public static synchronized FennolorAbroadThirdPlatformConfig getInstance(Context context) {
        if (instance == null) {
            instance = new FennolorAbroadThirdPlatformConfig(context);
        }
        return instance;
    }

    public boolean getSupportThirdPlatform(String platformName) {
        // A name absent from the object falls back to the false default.
        return supportThirdPlatforms.optBoolean(platformName, false);
    }
}
