// Stand-in for the game host SDK's base class that loads a channel plug-in: it holds the Activity and
// the game's callback, reads the channel config through getConfigReader(), runs the plug-in's init,
// login, logout and pay, and hands their results on to the game.
package com.fennolor.sdk.core.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.listeners.AsyncDeviceInfoBackListener;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.param.Param;

import java.util.HashMap;
import java.util.Map;

public abstract class SDKBase {
    private static Activity activity;
    private static AsyncDeviceInfoBackListener asyncDeviceInfoBackListener;

    private SDKInterface.CustomActionCallBack callBack;
    private Map<String, Param> initConfig;
    private Map<String, Param> loginConfig;
    private Map<String, Param> payConfig;
    private boolean init;
    private OrderParams order;
    private final Account account = new Account();

    /** The signed-in account whose token and user id go to the game on login. */
    public static class Account {
        private String token = "";
        private String userId = "";

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public abstract String getChannelName();

    protected abstract String getVersion();

    public abstract String getChannelAppid();

    protected abstract ConfigReader getConfigReader();

    protected abstract void initImpl();

    protected abstract void doLoginImpl();

    protected abstract void doLogoutImpl();

    protected abstract void doPayImpl(OrderParams orderParams);

    // The host's entry points, called by the game.

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public void init(SDKInterface.CustomActionCallBack gameCallBack) {
        callBack = gameCallBack;
        reInit();
    }

    public void reInit() {
        init = false;
        initImpl();
    }

    public void login() {
        doLoginImpl();
    }

    public void logout() {
        doLogoutImpl();
    }

    public void pay(OrderParams orderParams) {
        order = orderParams;
        doPayImpl(orderParams);
    }

    public static void setAsyncDeviceInfoBackListener(AsyncDeviceInfoBackListener listener) {
        asyncDeviceInfoBackListener = listener;
    }

    /** The host calls this once the device's OAID has been read. */
    public static void onGetOAIDAsync(HashMap<String, String> deviceInfo) {
        if (asyncDeviceInfoBackListener != null) {
            asyncDeviceInfoBackListener.onListener("onGetOAIDAsync", deviceInfo);
        }
    }

    // What the plug-in calls.

    public Map<String, Param> getInitConfig() {
        if (initConfig == null) {
            initConfig = getConfigReader().read("init");
        }
        return initConfig;
    }

    public Map<String, Param> getLoginConfig() {
        if (loginConfig == null) {
            loginConfig = getConfigReader().read("login");
        }
        return loginConfig;
    }

    public Map<String, Param> getPayConfig() {
        if (payConfig == null) {
            payConfig = getConfigReader().read("pay");
        }
        return payConfig;
    }

    public boolean isInit() {
        return init;
    }

    public void onInit(HashMap<String, String> result) {
        init = true;
        extCallBackAction("onInit", result);
    }

    public Account getAccount() {
        return account;
    }

    public void loginSucceed(String message) {
        HashMap<String, String> result = new HashMap<>();
        result.put("token", account.token);
        result.put("userId", account.userId);
        result.put("msg", message);
        extCallBackAction("onLogin", result);
    }

    public void logoutSucceed() {
        extCallBackAction("onLogout", new HashMap<>());
    }

    public void onPay(HashMap<String, String> result) {
        extCallBackAction("onPay", result);
    }

    public void extCallBackAction(String name, HashMap<String, String> result) {
        if (callBack != null) {
            callBack.onAction(name, result);
        }
    }

    public String getCommonOrderId() {
        return order == null ? "" : order.getOrderNum();
    }

    public static String getApplicationVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Names the host itself does not know give "". */
    public String customAction(String functionName, HashMap<String, String> params, SDKInterface.CustomActionCallBack customActionCallback) {
        return "";
    }

    public boolean onKeyDown(int actionCode, KeyEvent action, SDKInterface.CompleteCallBack callBack) {
        return false;
    }

    public void onCreate(Bundle savedInstanceState, SDKInterface.CompleteCallBack callBack) {
    }

    public void onNewIntent(Intent intent, SDKInterface.CompleteCallBack callBack) {
    }

    public void onResume(SDKInterface.CompleteCallBack callBack) {
    }

    public void onPause(SDKInterface.CompleteCallBack callBack) {
    }

    public void onDestroy(SDKInterface.CompleteCallBack callBack) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, SDKInterface.CompleteCallBack callBack) {
    }
}
