/*
 * Covers where the plug-in's settings come from. This includes the combined snapshot that
 * getZLConfiguration sends back, FennolorConfigReader's handling of init, login and pay params,
 * the third-platform switch file, the daizong XML reader and resource lookups. The daizong test
 * goes past the public API: it invokes the private ZLAbroadUtils.getDaizongConfig by reflection
 * against a Context whose assets come from a generated archive.
 */
package com.fennolor.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;

import com.fennolor.sdk.core.param.Param;
import com.fennolor.unisdk.configs.FennolorAbroadThirdPlatformConfig;
import com.fennolor.unisdk.utils.ResourceHelper;
import com.fennolor.unisdk.utils.ZLAbroadUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ConfigurationTest extends SdkTestBase {

    @Test
    public void configurationSnapshotGathersEverySource() throws Exception {
        action("getZLConfiguration");
        // The snapshot arrives asynchronously. The loop alternates a 20 ms sleep with running the
        // main looper, for at most 100 rounds (about two seconds), and stops as soon as the
        // callback is seen.
        for (int i = 0; i < 100 && !called("onGetZLConfiguration"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // configData is a JSON string with one object per source: global, thirdVersion, daizong,
        // manifest, resource and uniSdk.
        JSONObject config = new JSONObject(callback("onGetZLConfiguration").get("configData"));
        assertEquals("Android", config.getJSONObject("global").getString("platform"));
        assertEquals(4010, config.getJSONObject("global").getInt("sdkVersion"));
        JSONObject versions = config.getJSONObject("thirdVersion");
        for (String name : new String[] {"wxPay", "aliPay", "qqPay", "wxShare", "wbShare", "qqShare",
                "CrashSight", "tpns", "rangersAppLog", "RangersPack", "GDTAction"}) {
            // Only non-emptiness is checked for each version, so the test does not depend on the
            // exact versions shipped.
            assertFalse(name, versions.getString(name).isEmpty());
        }
        assertEquals("fennolor", config.getJSONObject("daizong").getString("channel"));
        // Comparing the serialized text also fixes the key order, and it shows that every value,
        // including the numeric-looking accessId, is stored as a string.
        assertEquals("{\"accessId\":\"1500000001\",\"accessKey\":\"ASAMPLEACCESSKEY\",\"serverSuffix\":\"127.0.0.1\"}",
                config.getJSONObject("manifest").getJSONObject("tpns").toString());
        assertEquals("{\"appId\":\"100001\",\"channel\":\"fennolor\",\"enableLog\":\"true\"}",
                config.getJSONObject("resource").getJSONObject("rangersAppLog").toString());
        JSONObject uniSdk = config.getJSONObject("uniSdk");
        assertEquals("100", uniSdk.getString("zlAppId"));
        assertEquals("sample-taptap-client", uniSdk.getString("tapClientId"));
        // org.json escapes forward slashes as \/ in toString, which is why the expected text
        // contains them.
        assertEquals("[\"http:\\/\\/127.0.0.1:8080\\/oauth\",\"http:\\/\\/127.0.0.1:8081\\/oauth\"]", uniSdk.getJSONArray("zlUrlSet").toString());
        assertEquals("[\"http:\\/\\/127.0.0.1:8080\\/host\",\"http:\\/\\/127.0.0.1:8081\\/host\"]", uniSdk.getJSONArray("zlHostSet").toString());
    }

    @Test
    public void configReaderFillsMissingKeysAndRenamesTheAppKeys() throws Exception {
        FennolorConfigReader reader = new FennolorConfigReader(activity);
        // appId is given as a number and comes back as the string "123" under the key
        // channel_appId. appKey is renamed to channel_appKey. Keys missing from the input are
        // filled in: xhs_appKey and appKey become "" and isSupportQQPay becomes "false".
        Map<String, Param> init = reader.readChannelInitParams(new JSONObject("{\"appId\":123,\"isSupportWXPay\":true}"));
        assertEquals("123", init.get("appId").getStringValue());
        assertEquals("channel_appId", init.get("appId").getKey());
        assertEquals("channel_appKey", init.get("appKey").getKey());
        assertEquals("", init.get("appKey").getStringValue());
        assertEquals("", init.get("xhs_appKey").getStringValue());
        assertEquals("true", init.get("isSupportWXPay").getStringValue());
        assertEquals("false", init.get("isSupportQQPay").getStringValue());
        assertEquals("", FennolorConfigReader.CHANNEL_LOG_PRINTED);

        assertEquals("account", reader.readChannelLoginParams(new JSONObject("{\"loginType\":\"account\"}")).get("loginType").getStringValue());
        assertEquals("CNY", reader.readChannelPayParams(new JSONObject("{\"currency\":\"CNY\"}")).get("currency").getStringValue());
    }

    @Test
    public void absentPlatformIsSwitchedOff() {
        FennolorAbroadThirdPlatformConfig config = FennolorAbroadThirdPlatformConfig.getInstance(activity);
        // GDTPack is switched on in the test asset file, while Facebook does not appear in it and
        // so reads as false.
        assertTrue(config.getSupportThirdPlatform("GDTPack"));
        assertFalse(config.getSupportThirdPlatform("Facebook"));
    }

    @Test
    public void daizongParamWithOneAttributeKeepsEarlierEntries() throws Exception {
        // The param b has no value attribute, and the expected result {"a":"1"} shows reading
        // stops there: a is kept, and b and the later c are dropped.
        File apk = zip(null, "assets/config/daizong_config.xml",
                "<config><param key=\"a\" value=\"1\"/><param key=\"b\"/><param key=\"c\" value=\"3\"/></config>");
        // The new AssetManager serves only the generated archive, and the wrapper returns it in
        // place of the activity's own assets.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Context context = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // getDaizongConfig is private and static, so it is opened with setAccessible and invoked
        // with a null receiver.
        Method getDaizongConfig = ZLAbroadUtils.class.getDeclaredMethod("getDaizongConfig", Context.class);
        getDaizongConfig.setAccessible(true);
        assertEquals("{\"a\":\"1\"}", getDaizongConfig.invoke(null, context).toString());
    }

    @Test
    public void missingResourceGivesEmpty() {
        // An unknown name gives "" instead of null, and a bool resource comes back as its text
        // "true".
        assertEquals("", ResourceHelper.getResourceValues(activity, "no_such_name", ResourceHelper.ResourceType.STRING));
        assertEquals("true", ResourceHelper.getResourceValues(activity, "zl_rangers_app_log_enable_log", ResourceHelper.ResourceType.BOOL));
    }
}
