/*
 * Gathers the app's SDK configuration into one JSONObject for reporting, under the sections
 * global, thirdVersion, daizong, manifest, resource and uniSdk. The values come from five sources:
 * third-party manager version calls, <param> entries in an XML asset, application meta-data, value
 * resources through ResourceHelper, and the statics filled by
 * FennolorConfigReader.readChannelInitParams. The private readers return an empty object or "" on
 * failure instead of throwing, so a missing source only leaves blank or absent entries.
 */
package com.fennolor.unisdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.zloong.crashsight.CrashSightManager;
import com.zloong.pay.managers.AliPayManager;
import com.zloong.pay.managers.TenPayManager;
import com.zloong.pay.managers.WXPayManager;
import com.zloong.rangersapplog.RangersAppLogManager;
import com.zloong.share.managers.TenShareManager;
import com.zloong.share.managers.WBShareManager;
import com.zloong.share.managers.WXShareManager;
import com.zloong.tpns.TPNSManager;
import com.fennolor.gdtaction.ZLGDTActionManager;
import com.fennolor.sdk.plugin.FennoLorSDK;
import com.fennolor.unisdk.FennolorConfigReader;
import com.fennolor.unisdk.FennolorSDK;
import com.fennolor.unisdk.configs.FennolorAbroadThirdPlatformConfig;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ZLAbroadUtils {

    private static final String TAG = ZLAbroadUtils.class.getSimpleName();

    /**
     * Asset path, relative to the assets folder, that getDaizongConfig opens.
     */
    private static final String DAIZONG_CONFIG_PATH = "config/daizong_config.xml";

    /**
     * Reads the FennolorConfigReader statics, so it must run after readChannelInitParams. Before
     * that, those entries come out as "" or "false". The sections are attached only at the end, so
     * a JSONException anywhere before that returns an empty object.
     */
    public static JSONObject getConfigData(Activity context) {
        // Returned as is after a JSONException, which is why that case produces an empty object.
        JSONObject configData = new JSONObject();
        try {
            //global
            JSONObject globalJSONObject = new JSONObject();
            globalJSONObject.put("platform", "Android");
            globalJSONObject.put("sdkVersion", FennoLorSDK.getSdkSvnVersion(context));

            //thirdVersion
            JSONObject thirdVersionJSONObject = new JSONObject();
            // The six pay and share versions are always reported. The entries below appear only
            // when FennolorAbroadThirdPlatformConfig reports the platform as supported.
            thirdVersionJSONObject.put("wxPay", WXPayManager.getVersion());
            thirdVersionJSONObject.put("aliPay", AliPayManager.getVersion(context));
            thirdVersionJSONObject.put("qqPay", TenPayManager.getVersion());
            thirdVersionJSONObject.put("wxShare", WXShareManager.getVersion());
            thirdVersionJSONObject.put("wbShare", WBShareManager.getVersion());
            thirdVersionJSONObject.put("qqShare", TenShareManager.getVersion());
            if(FennolorAbroadThirdPlatformConfig.getInstance(context).getSupportThirdPlatform("CrashSight")){
                thirdVersionJSONObject.put("CrashSight", CrashSightManager.getVersion(context));
            }
            if(FennolorAbroadThirdPlatformConfig.getInstance(context).getSupportThirdPlatform("TPNS")){
                thirdVersionJSONObject.put("tpns", TPNSManager.getVersion());
            }
            if(FennolorAbroadThirdPlatformConfig.getInstance(context).getSupportThirdPlatform("RangersAppLog")){
                thirdVersionJSONObject.put("rangersAppLog", RangersAppLogManager.getVersion());
                // Checked only inside the RangersAppLog branch, so RangersPack alone, without
                // RangersAppLog, adds no entry.
                if(FennolorAbroadThirdPlatformConfig.getInstance(context).getSupportThirdPlatform("RangersPack")){
                    thirdVersionJSONObject.put("RangersPack", HumeSDK.getVersion());
                }
            }
            if(FennolorAbroadThirdPlatformConfig.getInstance(context).getSupportThirdPlatform("GDTAction")){
                thirdVersionJSONObject.put("GDTAction", ZLGDTActionManager.getVersion());
            }

            //daizong_config.xml中配置的参数
            JSONObject daizongJSONObject = getDaizongConfig(context);

            //manifest中配置的参数
            JSONObject manifestJSONObject = new JSONObject();
            JSONObject tpnsJSONObject = new JSONObject();
            // Each value is the meta-data as text, or "" when the key is absent or of another
            // type.
            tpnsJSONObject.put("accessId", getManifestMetaData(context, "XG_V2_ACCESS_ID"));
            tpnsJSONObject.put("accessKey", getManifestMetaData(context, "XG_V2_ACCESS_KEY"));
            tpnsJSONObject.put("serverSuffix", getManifestMetaData(context, "XG_SERVER_SUFFIX"));
            manifestJSONObject.put("tpns", tpnsJSONObject);

            //resource资源中配置的参数
            JSONObject resJSONObject = new JSONObject();
            JSONObject rangersAppLogJSONObject = new JSONObject();
            rangersAppLogJSONObject.put("appId", ResourceHelper.getResourceValues(context, "zl_rangers_app_log_app_id", ResourceHelper.ResourceType.STRING));
            rangersAppLogJSONObject.put("channel", ResourceHelper.getResourceValues(context, "zl_rangers_app_log_channel", ResourceHelper.ResourceType.STRING));
            // Read as a bool resource, so the value is "true", "false", or "" when the resource is
            // missing.
            rangersAppLogJSONObject.put("enableLog", ResourceHelper.getResourceValues(context, "zl_rangers_app_log_enable_log", ResourceHelper.ResourceType.BOOL));
            resJSONObject.put("rangersAppLog", rangersAppLogJSONObject);

            //UniSDK配置
            JSONObject zlJSONObject = new JSONObject();
            zlJSONObject.put("packageName", context.getPackageName());
            zlJSONObject.put("version", FennolorSDK.VERSION);
            // The isEmpty guards turn a null static into "". org.json's put with a null value
            // removes the key instead of storing it, so without the guard these keys would be
            // missing whenever this runs before readChannelInitParams.
            zlJSONObject.put("zlAppId", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_APP_ID) ? "" : FennolorConfigReader.CHANNEL_APP_ID);
            zlJSONObject.put("zlAppKey", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_APP_KEY) ? "" : FennolorConfigReader.CHANNEL_APP_KEY);
            zlJSONObject.put("wxAppId", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_WX_APP_ID) ? "" : FennolorConfigReader.CHANNEL_WX_APP_ID);
            zlJSONObject.put("tenAppId", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_TEN_APP_ID) ? "" : FennolorConfigReader.CHANNEL_TEN_APP_ID);
            zlJSONObject.put("wbAppKey", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_WB_APP_KEY) ? "" : FennolorConfigReader.CHANNEL_WB_APP_KEY);
            zlJSONObject.put("wbRedirectUrl", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_WB_REDIRECT_URL) ? "" : FennolorConfigReader.CHANNEL_WB_REDIRECT_URL);
            zlJSONObject.put("xhsAppKey", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_XHS_APP_KEY) ? "" : FennolorConfigReader.CHANNEL_XHS_APP_KEY);
            // Booleans are reported as "true"/"false" text, matching how FennolorConfigReader
            // stores them.
            zlJSONObject.put("xhsEnableLog", String.valueOf(FennolorConfigReader.CHANNEL_XHS_ENABLE_LOG));
            zlJSONObject.put("tapClientId", ResourceHelper.getResourceValues(context, "TapTapLogin_clientId", ResourceHelper.ResourceType.STRING));
            zlJSONObject.put("mzAppId", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_MZ_APP_ID) ? "" : FennolorConfigReader.CHANNEL_MZ_APP_ID);
            zlJSONObject.put("mzAppKey", TextUtils.isEmpty(FennolorConfigReader.CHANNEL_MZ_APP_KEY) ? "" : FennolorConfigReader.CHANNEL_MZ_APP_KEY);
            zlJSONObject.put("isSupportWXPay", String.valueOf(FennolorConfigReader.CHANNEL_SUPPORT_WX_PAY));
            zlJSONObject.put("isSupportQQPay", String.valueOf(FennolorConfigReader.CHANNEL_SUPPORT_QQ_PAY));
            // The order is fixed: index 0 is the oauth URL and index 1 the back URL. An empty
            // value is put as "" instead of being skipped, so the array always has two elements.
            // zlHostSet below follows the same rule, with the host URL first.
            JSONArray urlSet = new JSONArray();
            urlSet.put(TextUtils.isEmpty(FennolorConfigReader.CHANNEL_SERVER_OAUTH_URL) ? "" : FennolorConfigReader.CHANNEL_SERVER_OAUTH_URL);
            urlSet.put(TextUtils.isEmpty(FennolorConfigReader.CHANNEL_SERVER_BACK_URL) ? "" : FennolorConfigReader.CHANNEL_SERVER_BACK_URL);
            zlJSONObject.put("zlUrlSet", urlSet);
            JSONArray hostSet = new JSONArray();
            hostSet.put(TextUtils.isEmpty(FennolorConfigReader.CHANNEL_SERVER_HOST_URL) ? "" : FennolorConfigReader.CHANNEL_SERVER_HOST_URL);
            hostSet.put(TextUtils.isEmpty(FennolorConfigReader.CHANNEL_SERVER_HOST_BACK_URL) ? "" : FennolorConfigReader.CHANNEL_SERVER_HOST_BACK_URL);
            zlJSONObject.put("zlHostSet", hostSet);
            // These two are put without the isEmpty guard. After readChannelInitParams they are
            // never null, since the reader stores "" for a missing key.
            zlJSONObject.put("zlAgreementUrl", FennolorConfigReader.CHANNEL_HTTP_AGREEMENT_URL);
            zlJSONObject.put("zlPrivateUrl", FennolorConfigReader.CHANNEL_HTTP_PRIVATE_URL);

            //最终json结果
            configData.put("global", globalJSONObject);
            configData.put("thirdVersion", thirdVersionJSONObject);
            configData.put("daizong", daizongJSONObject);
            configData.put("manifest", manifestJSONObject);
            configData.put("resource", resJSONObject);
            configData.put("uniSdk", zlJSONObject);
        } catch (JSONException e) {
            Log.w(TAG, "getConfigData exists JSONException", e);
        }
        return configData;
    }

    /**
     * Pulls through the XML asset and adds one entry per <param> start tag. Attributes are taken
     * by position, not by name: the first is the key and the second the value. Example: <param
     * k="x" v="1"/> adds "x":"1", and a later param with the same first attribute overwrites the
     * earlier one. A param with fewer than two attributes throws IndexOutOfBoundsException, which
     * ends parsing but keeps the entries already added.
     */
    private static JSONObject getDaizongConfig(Context context) {
        JSONObject jsonObject = new JSONObject();
        InputStream is = null;
        try {
            is = context.getAssets().open(DAIZONG_CONFIG_PATH);

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name, so a prefixed tag still
            // has to be named exactly "param" locally to match.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(is, "UTF-8");

            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, but it is only dereferenced in the START_TAG
                // case, where it is set.
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (nodeName.equals("param")) {
                            jsonObject.put(xmlPullParser.getAttributeValue(0), xmlPullParser.getAttributeValue(1));
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (IOException | XmlPullParserException | JSONException | IndexOutOfBoundsException e) {
            Log.w(TAG, "getDaizongConfig exists some exceptions", e);
        } finally {
            // The stream is closed whether parsing succeeded or not. It is null only when open()
            // itself failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.w(TAG, "getDaizongConfig IOException", e);
                }
            }
        }
        return jsonObject;
    }

    /**
     * Reads the application's meta-data bundle and returns the value for metaKey as text. String,
     * Integer, Float and Boolean values are converted, so an integer 123 becomes "123". A missing
     * key, another value type or any exception leaves the result as "".
     */
    private static String getManifestMetaData(Context context, String metaKey) {
        String metaData = "";

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(metaKey)) {
                Object value = applicationInfo.metaData.get(metaKey);

                if (value instanceof String) {
                    metaData = (String) value;
                } else if (value instanceof Integer) {
                    metaData = String.valueOf(value);
                } else if (value instanceof Float) {
                    metaData = String.valueOf(value);
                } else if (value instanceof Boolean) {
                    metaData = String.valueOf(value);
                } else {
                    Log.w(TAG, "Unsupported type for meta key: " + metaKey);
                }
            } else {
                Log.w(TAG, "Meta key not found: " + metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Failed to retrieve application info", e);
        } catch (Exception e) {
            Log.w(TAG, "Unexpected error while retrieving meta data", e);
        }

        return metaData;
    }

}
