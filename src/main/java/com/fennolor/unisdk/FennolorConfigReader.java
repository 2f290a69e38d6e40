/*
 * Turns the channel parameter objects handed to the ConfigReader hooks into maps of Param keyed by
 * name, one map each for init, login and pay. The init reader knows a fixed set of keys. It writes
 * each value both into the returned map and into a public static field, and other code
 * (ZLAbroadUtils.getConfigData) reads those statics later, so they only hold real values after
 * readChannelInitParams has run. The login and pay readers know no keys and copy every entry of
 * their object as text.
 */
package com.fennolor.unisdk;

import android.content.Context;

import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.param.Param;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FennolorConfigReader extends ConfigReader {
    //紫龙渠道信息配置参数值
    public static String CHANNEL_APP_ID;
    /**
     * These statics are assigned only in readChannelInitParams, and each call overwrites all of
     * them. Before the first call the strings are null and the booleans false. Afterwards no
     * string is null, because both jsonValueToParam and optString give "" for a missing key.
     */
    public static String CHANNEL_APP_KEY;
    public static String CHANNEL_WX_APP_ID;
    public static String CHANNEL_TEN_APP_ID;
    public static String CHANNEL_WB_APP_KEY;
    public static String CHANNEL_WB_REDIRECT_URL;
    public static String CHANNEL_XHS_APP_KEY;
    public static boolean CHANNEL_XHS_ENABLE_LOG;
    public static String CHANNEL_MZ_APP_ID;
    public static String CHANNEL_MZ_APP_KEY;
    public static boolean CHANNEL_SUPPORT_WX_PAY;
    public static boolean CHANNEL_SUPPORT_QQ_PAY;
    public static String CHANNEL_SERVER_OAUTH_URL;
    public static String CHANNEL_SERVER_BACK_URL;
    public static String CHANNEL_SERVER_HOST_URL;
    public static String CHANNEL_SERVER_HOST_BACK_URL;
    public static String CHANNEL_HTTP_AGREEMENT_URL;
    public static String CHANNEL_HTTP_PRIVATE_URL;
    public static boolean CHANNEL_DEBUG_MODEL;
    public static String CHANNEL_LOG_PRINTED;
    public static String CHANNEL_LOG_UPLOAD;
    public static String CHANNEL_LOG_SAVED;
    public static String CHANNEL_LOG_LEVEL;

    public FennolorConfigReader(Context context) {
        super(context);
    }

    /**
     * Builds the init map key by key. The map key is always the JSON key, and so is the Param
     * name, except for appId and appKey, whose Params are named "channel_appId" and
     * "channel_appKey". A JSONException from getString aborts the method part-way, and the statics
     * assigned before the failure keep their new values.
     */
    @Override
    protected Map<String, Param> readChannelInitParams(JSONObject paramObj)
            throws JSONException {
        Map<String, Param> params = new HashMap<String, Param>();
        Param appIdParam = jsonValueToParam(paramObj, "appId", "channel_appId");
        CHANNEL_APP_ID = appIdParam.getStringValue();
        params.put("appId", appIdParam);

        Param appKeyParam = jsonValueToParam(paramObj, "appKey", "channel_appKey");
        CHANNEL_APP_KEY = appKeyParam.getStringValue();
        params.put("appKey", appKeyParam);

        Param wxAppIdParam = jsonValueToParam(paramObj, "wx_appId", "wx_appId");
        CHANNEL_WX_APP_ID = wxAppIdParam.getStringValue();
        params.put("wx_appId", wxAppIdParam);

        Param tenAppIdParam = jsonValueToParam(paramObj, "ten_appId", "ten_appId");
        CHANNEL_TEN_APP_ID = tenAppIdParam.getStringValue();
        params.put("ten_appId", tenAppIdParam);

        Param wbAppKeyParam = jsonValueToParam(paramObj, "wb_appKey", "wb_appKey");
        CHANNEL_WB_APP_KEY = wbAppKeyParam.getStringValue();
        params.put("wb_appKey", wbAppKeyParam);

        Param wbRedirectUrlParam = jsonValueToParam(paramObj, "wb_redirectUrl", "wb_redirectUrl");
        CHANNEL_WB_REDIRECT_URL = wbRedirectUrlParam.getStringValue();
        params.put("wb_redirectUrl", wbRedirectUrlParam);

        // Read with optString instead of jsonValueToParam, which gives the same "" for a missing
        // key.
        CHANNEL_XHS_APP_KEY = paramObj.optString("xhs_appKey");
        params.put("xhs_appKey", new Param("xhs_appKey", CHANNEL_XHS_APP_KEY, true));
        // optBoolean falls back to false when the key is missing. The flag is stored in the map as
        // the text "true" or "false", so every Param carries a string value.
        CHANNEL_XHS_ENABLE_LOG = paramObj.optBoolean("xhs_enableLog", false);
        params.put("xhs_enableLog", new Param("xhs_enableLog", String.valueOf(CHANNEL_XHS_ENABLE_LOG), true));

        Param mzAppIdParam = jsonValueToParam(paramObj, "mz_appId", "mz_appId");
        CHANNEL_MZ_APP_ID = mzAppIdParam.getStringValue();
        params.put("mz_appId", mzAppIdParam);

        Param mzAppKeyParam = jsonValueToParam(paramObj, "mz_appKey", "mz_appKey");
        CHANNEL_MZ_APP_KEY = mzAppKeyParam.getStringValue();
        params.put("mz_appKey", mzAppKeyParam);

        // The pay-support flags follow the xhs_enableLog pattern: false when absent, and kept as
        // "true"/"false" text in the map.
        CHANNEL_SUPPORT_WX_PAY = paramObj.optBoolean("isSupportWXPay", false);
        params.put("isSupportWXPay", new Param("isSupportWXPay", String.valueOf(CHANNEL_SUPPORT_WX_PAY), true));
        CHANNEL_SUPPORT_QQ_PAY = paramObj.optBoolean("isSupportQQPay", false);
        params.put("isSupportQQPay", new Param("isSupportQQPay", String.valueOf(CHANNEL_SUPPORT_QQ_PAY), true));

        Param serverOauthUrlParam = jsonValueToParam(paramObj, "server_oauth_url", "server_oauth_url");
        CHANNEL_SERVER_OAUTH_URL = serverOauthUrlParam.getStringValue();
        params.put("server_oauth_url", serverOauthUrlParam);

        Param serverBackUrlParam = jsonValueToParam(paramObj, "server_back_url", "server_back_url");
        CHANNEL_SERVER_BACK_URL = serverBackUrlParam.getStringValue();
        params.put("server_back_url", serverBackUrlParam);

        Param serverHostUrlParam = jsonValueToParam(paramObj, "server_host_url", "server_host_url");
        CHANNEL_SERVER_HOST_URL = serverHostUrlParam.getStringValue();
        params.put("server_host_url", serverHostUrlParam);

        Param serverHostBackUrlParam = jsonValueToParam(paramObj, "server_host_back_url", "server_host_back_url");
        CHANNEL_SERVER_HOST_BACK_URL = serverHostBackUrlParam.getStringValue();
        params.put("server_host_back_url", serverHostBackUrlParam);

        Param agreementUrlParam = jsonValueToParam(paramObj, "http_agreement_url", "http_agreement_url");
        CHANNEL_HTTP_AGREEMENT_URL = agreementUrlParam.getStringValue();
        params.put("http_agreement_url", agreementUrlParam);

        Param privateUrlParam = jsonValueToParam(paramObj, "http_private_url", "http_private_url");
        CHANNEL_HTTP_PRIVATE_URL = privateUrlParam.getStringValue();
        params.put("http_private_url", privateUrlParam);

        // The debug flag and the four log settings are read last. Missing log settings become "",
        // and a missing debug flag becomes "false".
        CHANNEL_DEBUG_MODEL = paramObj.optBoolean("debug_model", false);
        params.put("debug_model", new Param("debug_model", String.valueOf(CHANNEL_DEBUG_MODEL), true));
        CHANNEL_LOG_PRINTED = paramObj.optString("log_print");
        params.put("log_print", new Param("log_print", CHANNEL_LOG_PRINTED, true));
        CHANNEL_LOG_UPLOAD = paramObj.optString("log_upload");
        params.put("log_upload", new Param("log_upload", CHANNEL_LOG_UPLOAD, true));
        CHANNEL_LOG_SAVED = paramObj.optString("log_save");
        params.put("log_save", new Param("log_save", CHANNEL_LOG_SAVED, true));
        CHANNEL_LOG_LEVEL = paramObj.optString("log_level");
        params.put("log_level", new Param("log_level", CHANNEL_LOG_LEVEL, true));

        return params;
    }

    /**
     * Makes a missing key yield an empty value instead of the JSONException getString would throw.
     * The has() check guards that call. Example: for {"appId":"123"}, the keys "appId" and
     * "channel_appId" give Param("channel_appId", "123", true), and an object without "appId"
     * gives Param("channel_appId", "", true).
     */
    private Param jsonValueToParam(JSONObject paramObj, String jsonKey, String paramKey) throws JSONException {
        String value = "";
        if (paramObj.has(jsonKey)) {
            value = paramObj.getString(jsonKey);
        }
        return new Param(paramKey, value, true);
    }

    /**
     * Copies every entry of the login object, with the Param name and map key both equal to the
     * JSON key. A value that getString cannot read throws JSONException and no map is returned. An
     * empty object gives an empty map.
     */
    @Override
    protected Map<String, Param> readChannelLoginParams(JSONObject paramObj)
            throws JSONException {
        Map<String, Param> params = new HashMap<String, Param>();
        Iterator<String> it = paramObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            params.put(key, new Param(key, paramObj.getString(key), true));
        }
        return params;
    }

    /**
     * Same copying as readChannelLoginParams, applied to the pay object.
     */
    @Override
    protected Map<String, Param> readChannelPayParams(JSONObject paramObj)
            throws JSONException {
        Map<String, Param> params = new HashMap<String, Param>();
        Iterator<String> it = paramObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            params.put(key, new Param(key, paramObj.getString(key), true));
        }
        return params;
    }
}
