// Stand-in for the game host SDK's channel config reader: reads the "init", "login" and "pay" objects
// of the channel config asset and hands each to the plug-in's parser.
package com.fennolor.sdk.core.config;

import android.content.Context;
import android.util.Log;

import com.fennolor.sdk.core.param.Param;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigReader {
    public static final String CHANNEL_CONFIG_ASSET = "channel_config.json";

    private final Context context;

    public ConfigReader(Context context) {
        this.context = context;
    }

    protected abstract Map<String, Param> readChannelInitParams(JSONObject paramObj) throws JSONException;

    protected abstract Map<String, Param> readChannelLoginParams(JSONObject paramObj) throws JSONException;

    protected abstract Map<String, Param> readChannelPayParams(JSONObject paramObj) throws JSONException;

    /** Parses one section ("init", "login" or "pay"); a missing asset or bad JSON gives an empty map. */
    public Map<String, Param> read(String section) {
        try (InputStream in = context.getAssets().open(CHANNEL_CONFIG_ASSET)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject paramObj = config.optJSONObject(section);
            if (paramObj == null) {
                paramObj = new JSONObject();
            }
            switch (section) {
                case "init":
                    return readChannelInitParams(paramObj);
                case "login":
                    return readChannelLoginParams(paramObj);
                default:
                    return readChannelPayParams(paramObj);
            }
        } catch (IOException | JSONException e) {
            Log.w("ConfigReader", "cannot read " + CHANNEL_CONFIG_ASSET, e);
            return new HashMap<>();
        }
    }
}
