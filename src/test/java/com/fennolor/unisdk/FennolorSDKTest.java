/*
 * Covers the main host calls on FennolorSDK: init, login, logout and pay, the host-level custom
 * actions the plug-in answers itself, unknown action names, and key handling. The base class has
 * already created and initialised the SDK, which is why the first test reads onInit without
 * calling init itself.
 */
package com.fennolor.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.http.ZLSDKStatusCode;
import com.fennolor.sdk.plugin.FennoLorSDK;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

public class FennolorSDKTest extends SdkTestBase {

    @Test
    public void initReportsTheChannelsSuccessOnce() {
        assertEquals(String.valueOf(ZLSDKStatusCode.INIT_SUCCESS.getCode()), callback("onInit").get("flag"));
        // The log line fixes the order in which the app id, the other ids and the two URL lists
        // reach the channel's init.
        assertLogged("FennoLorSDK", "init [100, wx0000000000000001, 1100000001, [http://127.0.0.1:8080/oauth, http://127.0.0.1:8081/oauth], [http://127.0.0.1:8080/host, http://127.0.0.1:8081/host]]");

        // A later init status must not produce a second onInit.
        FennoLorSDK.sendStatus(ZLSDKStatusCode.INIT_NO_NETWORK, "");
        assertEquals(1, callbackCount("onInit"));
    }

    @Test
    public void loginHandsOnTheChannelAccount() {
        sdk.login();
        HashMap<String, String> login = callback("onLogin");
        // The token gains the $sdk$1.0$100 suffix, and the channel user id gains $fennolor, so 1
        // becomes 1$fennolor.
        assertTrue(login.get("token"), login.get("token").endsWith("$sdk$1.0$100"));
        assertEquals("1$fennolor", login.get("userId"));
    }

    @Test
    public void logoutSucceedsAtOnce() {
        sdk.logout();
        assertLogged("FennoLorSDK", "logout []");
        assertTrue(called("onLogout"));
    }

    @Test
    public void payHandsTheChannelsAnswerOn() {
        sdk.pay(new OrderParams("gem", "Gems", "O1", 600, 3, "http://127.0.0.1/cb", "r1", "{\"ApplyOrderIdExt\":\"A1\"}"));
        // CNY appears between the amount and the count in the channel call, although this
        // OrderParams call does not pass it.
        assertLogged("FennoLorSDK", "pay [gem, Gems, O1, 600, CNY, 3, http://127.0.0.1/cb, r1, {\"ApplyOrderIdExt\":\"A1\"}]");
        // The channel's answer, PAY_FAIL here, is passed on with just flag and orderId.
        assertEquals(map("flag", String.valueOf(ZLSDKStatusCode.PAY_FAIL.getCode()), "orderId", "O1"), callback("onPay"));
    }

    @Test
    public void payWithBadExtFailsWithParamsError() {
        sdk.pay(new OrderParams("gem", "Gems", "O2", 600, 3, "", "r1", "not json"));
        // A non-JSON ext fails before the channel is called. The callback adds payType "android"
        // and errorCode "1", and no pay line is logged.
        assertEquals(map("flag", String.valueOf(ZLSDKStatusCode.PAY_FAIL.getCode()), "orderId", "O2",
                "payType", "android", "errorCode", "1"), callback("onPay"));
        assertEquals(0, logCount("FennoLorSDK", "pay "));
    }

    @Test
    public void hostActionsFallBackToThePlugin() throws Exception {
        assertEquals("100", action("getAppId"));
        assertEquals("Fennolor", action("getChannelType"));
        assertEquals("wx0000000000000001", action("getInitParamByName", "name", "wx_appId"));
        assertEquals("account", new JSONObject(action("getLoginExt")).getString("loginType"));
    }

    @Test
    public void unknownNamesReturnEmpty() {
        assertEquals("", action("noSuchAction"));
        // This known name also returns "", the same as an unknown name.
        assertEquals("", action("crashSightSetLogPath", "path", "/tmp"));
    }

    @Test
    public void backKeyIsNotConsumed() {
        // The back key is not consumed, so onKeyDown returns false and the host keeps its own
        // handling.
        assertFalse(sdk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), null));
    }
}
