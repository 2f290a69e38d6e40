/*
 * Checks the account-related custom actions one at a time. Each test calls an action through the
 * base class helpers, then asserts on the callback the game receives or on the FennoLorSDK log
 * line that records the call and its arguments in brackets. The last two tests run the other
 * direction: they push status codes in through FennoLorSDK.sendStatus and assert what reaches the
 * game.
 */
package com.fennolor.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennolor.sdk.http.ZLSDKStatusCode;
import com.fennolor.sdk.plugin.FennoLorSDK;

import org.junit.Test;

public class AccountActionsTest extends SdkTestBase {

    @Test
    public void antiaddictionReportsStateThenOpensTheBindPage() {
        action("antiaddiction");
        assertEquals(map("state", "1"), callback("onAntiaddiction"));
        assertLogged("FennoLorSDK", "startUserCenterWithAPI [/newusercenter/getbindrealnamejsp]");
    }

    @Test
    public void antiaddictionWithoutCallbackStillOpensTheBindPage() {
        // A null callback must not stop the action: the bind page still opens, although no state
        // can be reported.
        sdk.customAction("antiaddiction", map(), null);
        assertLogged("FennoLorSDK", "startUserCenterWithAPI [/newusercenter/getbindrealnamejsp]");
    }

    @Test
    public void autoLoginReturnsSuccessAndLogsIn() {
        assertEquals("success", action("autoLogin"));
        assertLogged("FennoLorSDK", "quickStart []");
        // The login produced by autoLogin carries the channel user id with the $fennolor suffix,
        // as in a normal login.
        assertTrue(callback("onLogin").get("userId").endsWith("$fennolor"));
    }

    @Test
    public void showUserCenter() {
        action("showUserCenter");
        assertLogged("FennoLorSDK", "startUserCenter []");
    }

    @Test
    public void setUserAuanyExtInfo() {
        action("setUserAuanyExtInfo", "extinfo", "vip=1");
        assertLogged("FennoLorSDK", "setUserAuanyExtInfo [vip=1]");
    }

    @Test
    public void startUserCenterWithApi() {
        action("startUserCenterWithApi", "addfuncurl", "/account");
        assertLogged("FennoLorSDK", "startUserCenterWithAPI [/account]");
    }

    @Test
    public void wLogin() {
        action("wLogin", "scanCodeRes", "scan-1");
        assertLogged("FennoLorSDK", "winLoginStart [scan-1]");
    }

    @Test
    public void tencentRichOauthIsOnOnlyForOne() {
        // Only "1" switches it on; the second call passes no parameter and logs false, so an
        // absent value counts as off.
        action("setTencentRichOauthEnable", "isSupportOneLogin", "1");
        assertLogged("FennoLorSDK", "setTencentRichOauthEnable [true]");
        action("setTencentRichOauthEnable");
        assertLogged("FennoLorSDK", "setTencentRichOauthEnable [false]");
    }

    @Test
    public void bindRealNameIsSentEvenWhenEmpty() {
        // The callback comes even when idCard is empty, with state 0 instead of 1.
        action("bindRealName", "idCard", "110101199001011234", "trueName", "Li Lei");
        assertEquals(map("state", "1"), callback("onBindRealName"));
        action("bindRealName", "idCard", "", "trueName", "Li Lei");
        assertEquals(map("state", "0"), callback("onBindRealName"));
    }

    @Test
    public void closeAllPages() {
        action("closeAllPages");
        assertLogged("FennoLorSDK", "clearActivitiesWithListener []");
    }

    @Test
    public void getSdkSvnVersionReturnsTheNumber() {
        assertEquals("4010", action("getSdkSvnVersion"));
    }

    @Test
    public void taptapUpdateGameReportsTheFlag() {
        action("taptapUpdateGame");
        // flag is the numeric code of TAPTAP_NO_UPDATE, compared as its decimal string.
        assertEquals(map("flag", String.valueOf(ZLSDKStatusCode.TAPTAP_NO_UPDATE.getCode())), callback("onTaptapUpdateGame"));
    }

    @Test
    public void setShowDouYinMigrationBtn() {
        action("setShowDouYinMigrationBtn", "showDouYinMigrationBtn", "1");
        assertLogged("FennoLorSDK", "setShowDouYinMigrationBtn [true]");
    }

    @Test
    public void serverCodesReachTheGame() {
        FennoLorSDK.sendStatus(ZLSDKStatusCode.LOGIN_WINDOWS_CLOSE, "");
        assertTrue(called("onEndSDKView"));
        FennoLorSDK.sendStatus(ZLSDKStatusCode.ACCOUNT_WRITE_OFF, "");
        assertTrue(called("onWriteOff"));
    }

    @Test
    public void refreshAccountInfoNeedsTokenAndUserId() {
        // An empty payload and a payload with only a token both produce no callback; one arrives
        // only when token and userid are both present.
        FennoLorSDK.sendStatus(ZLSDKStatusCode.REFRESH_ACCOUNT_INFO, "");
        FennoLorSDK.sendStatus(ZLSDKStatusCode.REFRESH_ACCOUNT_INFO, "{\"token\":\"t\"}");
        assertFalse(called("onRefreshAccountInfo"));
        FennoLorSDK.sendStatus(ZLSDKStatusCode.REFRESH_ACCOUNT_INFO, "{\"token\":\"t\",\"userid\":\"9\"}");
        // Both values are passed on with suffixes: "t" becomes "t$sdk$1.0$100" and "9" becomes
        // "9$fennolor".
        assertEquals(map("token", "t$sdk$1.0$100", "userId", "9$fennolor"), callback("onRefreshAccountInfo"));
    }
}
