// Stand-in for the channel's sign-in and billing SDK (no account or payment server is rebuilt): it logs
// each call with its values through android.util.Log and answers the listener it is handed. Login
// answers with a new session for user 1; pay answers unpaid unless a test's own call to setPaid said
// otherwise; sendStatus hands the init listener a code, as the channel's server would.
package com.fennolor.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fennolor.sdk.http.ZLCallbackListener;
import com.fennolor.sdk.http.ZLPayCallbackListener;
import com.fennolor.sdk.http.ZLSDKStatusCode;
import com.fennolor.sdk.presenter.listeners.CustomActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FennoLorSDK {
    private static final String TAG = "FennoLorSDK";
    private static final int SDK_SVN_VERSION = 4010;

    private static ZLCallbackListener listener;
    private static boolean paid;

    private static void log(String call, Object... values) {
        Log.i(TAG, call + " " + Arrays.toString(values));
    }

    public static void setHttpAgreementUrl(String url) {
        log("setHttpAgreementUrl", url);
    }

    public static void setHttpPrivateUrl(String url) {
        log("setHttpPrivateUrl", url);
    }

    public static void setShowPaymentList(boolean show, boolean wxPay, boolean qqPay) {
        log("setShowPaymentList", show, wxPay, qqPay);
    }

    public static void init(Activity activity, ZLCallbackListener callbackListener, String appId, String appKey,
                            String wxAppId, String tenAppId, ArrayList<String> urls, ArrayList<String> hosts) {
        log("init", appId, wxAppId, tenAppId, urls, hosts);
        listener = callbackListener;
        boolean valid = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        sendStatus(valid ? ZLSDKStatusCode.INIT_SUCCESS : ZLSDKStatusCode.INIT_PARAMETER_ERROR, "");
    }

    /** Hands the listener given at init a code, as the channel's server would. */
    public static void sendStatus(ZLSDKStatusCode code, String paramString) {
        if (listener != null) {
            listener.onResponse(code, paramString);
        }
    }

    /** For a test's own call only: whether the next payments answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity.getLocalClassName());
    }

    public static void start(Activity activity) {
        log("start");
        answerLogin();
    }

    public static void quickStart(Activity activity) {
        log("quickStart");
        answerLogin();
    }

    private static void answerLogin() {
        try {
            JSONObject account = new JSONObject();
            account.put("token", UUID.randomUUID().toString().replace("-", ""));
            account.put("userid", "1");
            JSONObject result = new JSONObject();
            result.put("accountinfo", account.toString());
            sendStatus(ZLSDKStatusCode.LOGIN_SUCCESS, result.toString());
        } catch (JSONException e) {
            Log.w(TAG, "answerLogin", e);
        }
    }

    public static void logout() {
        log("logout");
    }

    public static void pay(Activity activity, String productId, String productName, String orderNum, String price,
                           String currency, String serverId, String callbackUrl, String roleId, String ext,
                           ZLPayCallbackListener payListener) {
        log("pay", productId, productName, orderNum, price, currency, serverId, callbackUrl, roleId, ext);
        HashMap<String, String> result = new HashMap<>();
        result.put("orderId", orderNum);
        payListener.onResponse(paid ? ZLSDKStatusCode.PAY_SUCCESS : ZLSDKStatusCode.PAY_FAIL, result);
    }

    public static void startUserCenter() {
        log("startUserCenter");
    }

    public static void setUserAuanyExtInfo(String extInfo) {
        log("setUserAuanyExtInfo", extInfo);
    }

    public static void startUserCenterWithAPI(String path) {
        log("startUserCenterWithAPI", path);
    }

    public static void winLoginStart(String scanCodeRes) {
        log("winLoginStart", scanCodeRes);
    }

    public static void setTencentRichOauthEnable(boolean enable) {
        log("setTencentRichOauthEnable", enable);
    }

    public static void clearActivitiesWithListener() {
        log("clearActivitiesWithListener");
    }

    public static void setShowDouYinMigrationBtn(boolean show) {
        log("setShowDouYinMigrationBtn", show);
    }

    public static int getSdkSvnVersion(Context context) {
        return SDK_SVN_VERSION;
    }

    /** bind_real_name answers state "1" when both idCard and trueName are given, else "0". */
    public static void customAction(String action, HashMap<String, String> params, CustomActionListener actionListener) {
        log("customAction", action, params);
        if ("bind_real_name".equals(action)) {
            HashMap<String, String> result = new HashMap<>();
            boolean complete = !TextUtils.isEmpty(params.get("idCard")) && !TextUtils.isEmpty(params.get("trueName"));
            result.put("state", complete ? "1" : "0");
            actionListener.onListener(action, result);
        }
    }

    public static void taptapUpdateGame(ZLCallbackListener updateListener) {
        log("taptapUpdateGame");
        updateListener.onResponse(ZLSDKStatusCode.TAPTAP_NO_UPDATE, "");
    }
}
