/*
 * Connects the shared SDKBase entry points to FennoLorSDK. initImpl reads the channel init
 * parameters, sets up logging and starts FennoLorSDK with one ZLCallbackListener, which turns
 * status codes into onInit, loginSucceed and extCallBackAction calls for the game. Login, logout
 * and pay forward to FennoLorSDK, and pay results return through payListener into onPay.
 * customAction dispatches on the function name through a chain of checks, some gated on
 * per-platform flags from FennolorAbroadThirdPlatformConfig, and passes unmatched names to
 * UnisdkInterfacePlugin and then SDKBase. A SharedPreferences flag plus a static guard make the
 * first-install device-active event go out once.
 */
package com.fennolor.unisdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.loong.push.ZLNotificationCheckManager;
import com.loong.push.listeners.ZLNotificationCheckListener;
import com.loong.push.listeners.ZLNotificationSetListener;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.zloong.crashsight.CrashSightManager;
import com.zloong.pay.managers.AliPayManager;
import com.zloong.pay.managers.TenPayManager;
import com.zloong.pay.managers.WXPayManager;
import com.zloong.rangersapplog.RangersAppLogManager;
import com.zloong.share.ShareSDKManager;
import com.zloong.share.listeners.ShareSDKListener;
import com.zloong.share.managers.TenShareManager;
import com.zloong.share.managers.WBShareManager;
import com.zloong.share.managers.WXShareManager;
import com.zloong.tpns.TPNSManager;
import com.zloong.tpns.listeners.TPNSCallbackListener;
import com.zloong.tpns.listeners.TPNSLogCallbackListener;
import com.zloong.tpns.listeners.TPNSReceiverCallbackListener;
import com.fennolor.browser.ZLBrowser;
import com.fennolor.gdtaction.ZLGDTActionManager;
import com.fennolor.log.ZLLog;
import com.fennolor.log.constants.LogLevel;
import com.fennolor.log.utils.DaizongUtil;
import com.fennolor.sdk.core.action.UnisdkInterfacePlugin;
import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.listeners.AsyncDeviceInfoBackListener;
import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.param.Param;
import com.fennolor.sdk.core.util.LogUtil;
import com.fennolor.sdk.http.ZLCallbackListener;
import com.fennolor.sdk.http.ZLPayCallbackListener;
import com.fennolor.sdk.http.ZLSDKStatusCode;
import com.fennolor.sdk.plugin.FennoLorSDK;
import com.fennolor.sdk.presenter.listeners.CustomActionListener;
import com.fennolor.unisdk.configs.FennolorAbroadThirdPlatformConfig;
import com.fennolor.unisdk.utils.ZLAbroadUtils;
import com.fennolor.unisdk.utils.ZLDouYinSignUtils;
import com.fennolor.unisdk.utils.ZLFunctionName;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel adapter that maps the SDKBase lifecycle, login, pay and customAction calls onto
 * FennoLorSDK and the optional third-party managers. The TPNS, share and RangersAppLog managers stay
 * null until the INIT_DAIZONG_AND_THIRD_SDK action has run.
 */
public final class FennolorSDK extends SDKBase {
    /**
     * Returned by getChannelName as this adapter's channel identifier.
     */
    private final static String CHANNEL_NAME = "Fennolor";
    private static final String TAG = FennolorSDK.class.getSimpleName();
    public static final String VERSION = "4.0.1";
    /**
     * Static flag shared by the OAID callback and the 5-second delayed runnable in initDaizong.
     * Whichever runs first sets it and sends the "1000" device-active event, and the other then
     * skips it. Being static, it holds for the whole process rather than for one instance.
     */
    private static boolean mIsLogStartDaizong = false;
    /**
     * Stays "" unless the DouYinSubChannel flag is on and the JSON put succeeds. It then holds
     * {"attribution_ex": ...} and is sent as the extra on the "1000" and "1" device-active events.
     */
    private static String deviceActiveExtra ="";
    /** 渠道初始化参数 */
    private Map<String, Param> initParams = null;

    /** 推送管理类  */
    private TPNSManager mTPNSManager = null;
    /** 分享管理类 */
    private ShareSDKManager mShareSDKManager = null;

    /**
     * Passed as the second argument to every CrashSightManager.getInstance call, so all CrashSight
     * calls in this class use the same value.
     */
    private static final boolean CRASH_SIGHT_ISOVERSEA = false;

    /**
     * Set only in initThirdSDK, and only when the RangersAppLog flag is on. customAction checks it
     * for null before use.
     */
    private RangersAppLogManager mRangersAppLogManager = null;

    @Override
    public String getChannelName() {

        return CHANNEL_NAME;
    }

    @Override
    protected String getVersion() {

        return VERSION;
    }

    @Override
    public String getChannelAppid(){
        // Reads the init config on every call. If there is no "appId" entry, get returns null and
        // this line throws instead of returning a value.
        return getInitConfig().get("appId").getStringValue();
    }

    @Override
    protected ConfigReader getConfigReader() {

        // Builds a new reader on each call, bound to whichever activity is current at that moment.
        return new FennolorConfigReader(getActivity());
    }

    @Override
    protected void initImpl() {

        // CrashSight is created first, before the log settings and the FennoLorSDK init below.
        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("CrashSight")){
            // The returned manager is not kept. Every later CrashSight call fetches it again
            // through getInstance with the same arguments.
            CrashSightManager.getInstance(getActivity(), CRASH_SIGHT_ISOVERSEA);
        }

        // Cached in a field because the callback listener and onLoginSuccess read "appId" from it
        // after initImpl has returned.
        this.initParams = getInitConfig();

        //设置日志开关
        LogUtil.setLOG(FennolorConfigReader.CHANNEL_DEBUG_MODEL);
        // Runs before the first ZLLog call below, so the path, switches and level are already in
        // place for the "sdk init start!" message.
        logSetting(FennolorConfigReader.CHANNEL_LOG_PRINTED, FennolorConfigReader.CHANNEL_LOG_UPLOAD, FennolorConfigReader.CHANNEL_LOG_SAVED, FennolorConfigReader.CHANNEL_LOG_LEVEL);
        ZLLog.getInstance().d("sdk init start!");

        //1)获取游戏ID等信息

        final String APP_ID = this.initParams.get("appId")
                .getStringValue();
        // Each of these keys must exist in the init config. A missing key makes get return null,
        // and the getStringValue call then throws, ending initImpl before FennoLorSDK.init is
        // reached.
        final String APP_KEY = this.initParams.get("appKey")
                .getStringValue();
        final String WX_APP_ID = this.initParams.get("wx_appId")
                .getStringValue();
        final String TEN_APP_ID = this.initParams.get("ten_appId")
                .getStringValue();

        // The main OAuth URL and its backup. They go into urlArr in that order.
        final String sdkserver_address = this.initParams
                .get("server_oauth_url").getStringValue();
        final String sdkserver_back_address = this.initParams
                .get("server_back_url").getStringValue();
        final String strHostUrl = this.initParams
                .get("server_host_url").getStringValue();
        final String strHostBackUrl = this.initParams
                .get("server_host_back_url").getStringValue();

        //2)登录方面的代码设置
        ArrayList<String> urlArr = new ArrayList<String>();
        // Order is fixed: index 0 holds server_oauth_url and index 1 holds server_back_url.
        urlArr.add(sdkserver_address);
        urlArr.add(sdkserver_back_address);

        // Built the same way as urlArr: index 0 holds server_host_url and index 1 holds
        // server_host_back_url.
        ArrayList<String> hostArr = new ArrayList<String>();
        hostArr.add(strHostUrl);
        hostArr.add(strHostBackUrl);

        // The only listener given to FennoLorSDK.init. Besides init results it also receives the
        // later login, window, write-off and account-refresh codes, so every one of those paths
        // runs through this switch.
        ZLCallbackListener listener = new ZLCallbackListener() {
            @Override
            public void onResponse(ZLSDKStatusCode code, String paramString) {
                ZLLog.getInstance().d("sdk listener code = " + code.getCode() + ", paramString = " + paramString);
                switch (code) {
                    // This case has no break. After the optional config fetch, control falls into
                    // the init-failure group below, so success also reaches onInit, with the
                    // success code as its flag.
                    case INIT_SUCCESS:
                        // Skipped once isInit() reports true, so a repeated success code starts no
                        // second config fetch.
                        if (!isInit()) {
                            //初始化完成回调后调用获取配置文件接口
                            new Thread() {
                                @Override
                                public void run() {
                                    JSONObject resultJson = ZLAbroadUtils.getConfigData(getActivity());
                                    ZLLog.getInstance().d(resultJson.toString());
                                }
                            }.start();
                        }
                    // Every init code, including a success that fell through, ends here. For
                    // example, a code whose getCode() is 3 gives onInit the map {flag: "3"}.
                    case INIT_PARAMETER_ERROR:
                    case INIT_NO_NETWORK:
                    case INIT_GET_SIG_ERROR:
                    case INIT_INITING:
                    case INIT_UNINIT:
                    case INIT_HTTP_DNS_ERROR:
                        if (!isInit()) {
                            Log.d(TAG, "init onResponse code: " + code.getCode() + " paramString: " + paramString);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("flag", String.valueOf(code.getCode()));
                            onInit(map);
                        }
                        break;
                    case LOGIN_SUCCESS:
                        // The raw payload goes to onLoginSuccess. If parsing fails there, the
                        // failure is only logged and no login result reaches the game.
                        onLoginSuccess(paramString);
                        break;
                    case LOGIN_WINDOWS_CLOSE:
                        /* 关闭悬浮窗口 */
                        extCallBackAction("onEndSDKView", null);
                        break;
                    // Context errors are only logged. Nothing reaches the game, so it has to call
                    // login or the interface again on its own.
                    case LOGIN_FAIL_CONTEXT_ERROR: {
                        ZLLog.getInstance().d("FennolorSDK login context invalid, please call login interface again");
                        break;
                    }
                    case CONTEXT_ERROR: {
                        ZLLog.getInstance().d("FennolorSDK context invalid, please call the interface again");
                        break;
                    }
                    case ACCOUNT_WRITE_OFF: {
                        LogUtil.i(TAG, "sdk account write off");
                        // Sent to the game as onWriteOff with a null map.
                        extCallBackAction("onWriteOff", null);
                        break;
                    }
                    case REFRESH_ACCOUNT_INFO: {
                        ZLLog.getInstance().d("fennolor sdk refresh account info start");
                        // A null or empty payload is ignored, and the game gets no refresh
                        // callback.
                        if (!TextUtils.isEmpty(paramString)) {
                            try {
                                JSONObject json = new JSONObject(paramString);
                                //后台传token和userid是json对象
                                HashMap<String, String> map = new HashMap<String, String>();
                                // getString throws JSONException when "token" or "userid" is
                                // missing. The catch below then only logs, and no
                                // onRefreshAccountInfo is sent.
                                String token = json.getString("token");
                                String userId = json.getString("userid");
                                // Uses the same format as onLoginSuccess, so keep the two in step.
                                // For example, token "abc" with appId "100" gives
                                // "abc$sdk$1.0$100", and userid "42" gives "42$fennolor".
                                map.put("token",
                                        token + "$sdk$1.0$" + initParams.get("appId").getStringValue());
                                map.put("userId", userId + "$fennolor");
                                ZLLog.getInstance().d("refresh account info userId:" + map.get("userId"));
                                extCallBackAction("onRefreshAccountInfo", map);
                            } catch (Exception ex) {
                                // Logs the raw payload so that malformed refresh data can be
                                // inspected.
                                Log.w(TAG, paramString, ex);
                                ZLLog.getInstance().d("REFRESH_ACCOUNT_INFO data error!");
                            }
                        }
                        break;
                    }
                }
            }
        };

        // The URLs and the payment list are set before FennoLorSDK.init, so they are in place when
        // init runs.
        FennoLorSDK.setHttpAgreementUrl(this.initParams.get("http_agreement_url").getStringValue());
        // Together with the line above, sets the agreement and privacy page URLs from the init
        // config.
        FennoLorSDK.setHttpPrivateUrl(this.initParams.get("http_private_url").getStringValue());
        // The first argument turns the payment list on. Whether WeChat and QQ pay appear in it
        // comes from the config reader flags.
        FennoLorSDK.setShowPaymentList(true, FennolorConfigReader.CHANNEL_SUPPORT_WX_PAY, FennolorConfigReader.CHANNEL_SUPPORT_QQ_PAY);
        // Results of this call come back only through the listener built above, which also keeps
        // handling login and account events afterwards.
        FennoLorSDK.init(getActivity(), listener, APP_ID, APP_KEY,WX_APP_ID,TEN_APP_ID,urlArr, hostArr);
    }

    //获取第三方接入sdk的版本号
    private String getThirdVersions() {
        // Versions of the optional platforms are added only when their flags are on. The three pay
        // and three share versions are always added. For example, with only TPNS enabled the
        // result holds TPNS plus WXPay, AliPay, QQPay, WXShare, WBShare and QQShare.
        JSONObject thirdVersionsJsonObject = new JSONObject();
        try {
            if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("CrashSight")) {
                thirdVersionsJsonObject.put("CrashSight", CrashSightManager.getVersion(getActivity()));
            }
            if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("TPNS")) {
                thirdVersionsJsonObject.put("TPNS", TPNSManager.getVersion());
            }
            if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("RangersAppLog")) {
                thirdVersionsJsonObject.put("RangersAppLog", RangersAppLogManager.getVersion());

                // RangersPack is checked only inside the RangersAppLog branch, so its version
                // never appears without RangersAppLog.
                if(FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("RangersPack")){
                    thirdVersionsJsonObject.put("RangersPack", HumeSDK.getVersion());
                }
            }
            thirdVersionsJsonObject.put("WXPay", WXPayManager.getVersion());
            thirdVersionsJsonObject.put("AliPay", AliPayManager.getVersion(getActivity()));
            thirdVersionsJsonObject.put("QQPay", TenPayManager.getVersion());
            thirdVersionsJsonObject.put("WXShare", WXShareManager.getVersion());
            thirdVersionsJsonObject.put("WBShare", WBShareManager.getVersion());
            thirdVersionsJsonObject.put("QQShare", TenShareManager.getVersion());

        } catch (Exception ex) {
            // An exception stops any further puts, but the keys added before it are still
            // returned.
            Log.w(TAG, "There is an exception", ex);
        }
        return thirdVersionsJsonObject.toString();
    }

    /**
     * 日志打印设置
     */
    private void logSetting(String logPrint, String logUpload, String logSave, String logLevelStr) {
        // Log files go under the app-specific external files directory named "log".
        ZLLog.getInstance().setPath(getActivity().getExternalFilesDir("log").getAbsolutePath());
        // Only the exact string "1" enables each switch. Null, "0" or anything else disables it,
        // so a call with a missing key turns that feature off.
        ZLLog.getInstance().setPrintEnabled("1".equals(logPrint));
        ZLLog.getInstance().setUploadEnabled("1".equals(logUpload));
        ZLLog.getInstance().setSaveEnabled("1".equals(logSave));
        // A null level leaves the current ZLLog level unchanged. Any non-null value sets a level.
        if (logLevelStr != null) {
            // Matching is exact and case-sensitive. For example, "info" gives INFO, while "INFO"
            // or "verbose" match no case and give DEBUG.
            LogLevel logLevel = LogLevel.DEBUG;
            switch (logLevelStr) {
                case "debug":
                    logLevel = LogLevel.DEBUG;
                    break;
                case "info":
                    logLevel = LogLevel.INFO;
                    break;
                case "warn":
                    logLevel = LogLevel.WARN;
                    break;
                case "error":
                    logLevel = LogLevel.ERROR;
                    break;
            }
            ZLLog.getInstance().setLogLevel(logLevel);
        }
    }

    @Override
    protected void doLoginImpl() {
        LogUtil.i(TAG,"user login");
        // Opens the login flow. The outcome arrives later as LOGIN_SUCCESS or a failure code in
        // the listener passed to FennoLorSDK.init.
        FennoLorSDK.start(getActivity());
    }

    @Override
    protected void doLogoutImpl() {
        LogUtil.i(TAG,"user logout");
        // Logout is reported as succeeded right after FennoLorSDK.logout, without waiting for any
        // callback.
        FennoLorSDK.logout();
        this.logoutSucceed();

    }
    /**
     * Validates the order's ext JSON, then calls FennoLorSDK.pay. The real pay result arrives
     * asynchronously through payListener. Failures while preparing the call are reported at once
     * through onPay as PAY_FAIL.
     */
    @Override
    protected void doPayImpl(OrderParams _orderParams) {
        LogUtil.i(TAG,"doPayImpl begin");
        HashMap<String, String> resultParams = new HashMap<>();
        try {

            // ext must be valid JSON containing "ApplyOrderIdExt". Otherwise JSONException sends
            // the method to the first catch, and FennoLorSDK.pay is never called.
            JSONObject extJson = new JSONObject(_orderParams.getExt());

            // The id is read only to check that it is present and to log it. The whole ext string
            // is what goes to FennoLorSDK.pay.
            String applyOrderIdExt = extJson.getString("ApplyOrderIdExt");

            LogUtil.d(TAG, "doPay "  + "ApplyOrderIdExt is " + applyOrderIdExt);

            // Price and server id are ints turned into strings, so a price of 600 is sent as
            // "600". Currency is always "CNY". Any runtime exception from the order getters ends
            // in the second catch.
            FennoLorSDK.pay(getActivity(), _orderParams.getProductId(), _orderParams.getProductName(), _orderParams.getOrderNum(), Integer.toString(_orderParams.getPrice()), "CNY", Integer.toString(_orderParams.getServerId()), _orderParams.getCallbackUrl(), _orderParams.getRoleId(), _orderParams.getExt(), payListener);
        } catch (JSONException e) {
            // Bad or incomplete ext JSON: shows a toast and reports PAY_FAIL with PAY_PARAMS_ERROR
            // and the common order id. The early return keeps the end-of-method log from running.
            Log.w(TAG, "doPayImpl JSONException",e);
            Toast.makeText(getActivity(), "网络繁忙，请重新支付", Toast.LENGTH_LONG).show();
            resultParams.put("flag", String.valueOf(ZLSDKStatusCode.PAY_FAIL.getCode()));
            resultParams.put("orderId", getCommonOrderId());
            resultParams.put("payType", ZLPayCallbackListener.PayTypeEnum.ANDROID.getValue());
            resultParams.put("errorCode", ZLPayCallbackListener.PayErrorCodeEnum.PAY_PARAMS_ERROR.getValue());
            onPay(resultParams);
            return;
        }catch (Exception ex) {
            // Any other exception gives the same PAY_FAIL report as the JSON case, only with a
            // different toast text.
            Log.w(TAG, "doPayImpl Exception",ex);
            Toast.makeText(getActivity(), "订单的交换率、金额、商品数量、服务器ID有的数据未赋值导致出错！", Toast.LENGTH_LONG).show();
            resultParams.put("flag", String.valueOf(ZLSDKStatusCode.PAY_FAIL.getCode()));
            resultParams.put("orderId",getCommonOrderId());
            resultParams.put("payType",ZLPayCallbackListener.PayTypeEnum.ANDROID.getValue());
            resultParams.put("errorCode",ZLPayCallbackListener.PayErrorCodeEnum.PAY_PARAMS_ERROR.getValue());
            onPay(resultParams);
            return;
        }
        // Reached only after FennoLorSDK.pay has returned. It says nothing about whether the
        // payment succeeded.
        LogUtil.i(TAG,"doPayImpl end");
    }

    /**
     * Adds "flag" (the numeric status code) to the map it receives and passes that same map to
     * onPay, so pay results reach the game in the same shape as the failure maps built in
     * doPayImpl.
     */
    private final ZLPayCallbackListener payListener = new ZLPayCallbackListener() {
        @Override
        public void onResponse(ZLSDKStatusCode code, HashMap<String, String> params) {
            params.put("flag", String.valueOf(code.getCode()));
            onPay(params);
        }
    };

    @Override
    public boolean onKeyDown(int _actionCode, KeyEvent _action, SDKInterface.CompleteCallBack _callBack) {
        // The back key returns false without calling super, so SDKBase never handles it. Every
        // other key goes to the base class.
        if (KeyEvent.KEYCODE_BACK == _actionCode) {
            return false;
        }
        return super.onKeyDown(_actionCode, _action, _callBack);
    }

    /*
     * 公共的customAction接口，在此接口中调用渠道SDK中自定义的接口
     * */
    @Override
    public String customAction(String functionName, HashMap<String, String> params, SDKInterface.CustomActionCallBack customActionCallback) {
        ZLLog.getInstance().d("customAction functionName:" + functionName + " params:" + (params == null ? "null" : params.toString()));

        // Null or unlisted names are rejected here, so they never reach the plugin or the SDKBase
        // fallback at the end.
        if (functionName == null || !ZLFunctionName.containsFunctionName(functionName)) {
            ZLLog.getInstance().d("customAction functionName:" + functionName + " is not support");
            return "";
        }

        if (ZLFunctionName.ANTIADDICTION.getFunctionName().equals(functionName)) {
            ZLLog.getInstance().d("40000006", "");
            // Handled by antiaddiction below, which answers the callback and opens the real-name
            // page.
            this.antiaddiction(params, customActionCallback);
            return "";
        }

        if (ZLFunctionName.AUTO_LOGIN.getFunctionName().equals(functionName)) {
            // quickStart runs on the UI thread. "success" means only that it was scheduled, not
            // that login worked. The login result comes through the init listener.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "autoLogin start!");
                    FennoLorSDK.quickStart(getActivity());
                }
            });
            return "success";
        }

        if (ZLFunctionName.SHOW_USER_CENTER.getFunctionName().equals(functionName)) {
            FennoLorSDK.startUserCenter();
            return "";
        }

        if (ZLFunctionName.SET_USER_AUANY_EXT_INFO.getFunctionName().equals(functionName)) {
           // params must be non-null here, because get is called on it directly. The same holds
           // for most branches below that read keys without checking.
           FennoLorSDK.setUserAuanyExtInfo(params.get("extinfo"));
            return "";
        }

        if (ZLFunctionName.START_USER_CENTER_WITH_API.getFunctionName().equals(functionName)) {
            String addfuncurl = params.get("addfuncurl");
            FennoLorSDK.startUserCenterWithAPI(addfuncurl);
            return "";
        }


        if (ZLFunctionName.SET_SDK_CLIENT_LOG_SETTING.getFunctionName().equals(functionName)) {
            // A null map is ignored. Keys missing from a non-null map become null, which turns
            // that switch off and, for logLevel, leaves the level as it was.
            if(params == null){
                return "";
            }
            String logPrint = params.get("logPrint");
            String logUpload = params.get("logUpload");
            String logSave = params.get("logSave");
            String logLevel = params.get("logLevel");
            logSetting(logPrint, logUpload, logSave, logLevel);
            return "";
        }

        if (ZLFunctionName.GET_ZL_CONFIGURATION.getFunctionName().equals(functionName)) {
            // getConfigData runs on a new thread. The result is posted back to the UI thread and
            // delivered as onGetZLConfiguration, with the JSON text under "configData".
            new Thread() {
                @Override
                public void run() {
                    final JSONObject configData = ZLAbroadUtils.getConfigData(getActivity());
                    LogUtil.d(TAG, "onGetZLConfiguration " + configData);
                    if (customActionCallback != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> result = new HashMap<>();
                                result.put("configData", configData.toString());
                                customActionCallback.onAction("onGetZLConfiguration", result);
                            }
                        });
                    }
                }
            }.start();
            return "";
        }

        if (ZLFunctionName.W_LOGIN.getFunctionName().equals(functionName)) {
            // Passes the scan-code result from params straight to FennoLorSDK.
            FennoLorSDK.winLoginStart(params.get("scanCodeRes"));
            return "";
        }

        if (ZLFunctionName.SET_TENCENT_RICH_OAUTH_ENABLE.getFunctionName().equals(functionName)){
            // A missing key is treated as "0". Only "1" enables the option, so any other value
            // disables it.
            String isSupportOneLogin = params.get("isSupportOneLogin");
            if(isSupportOneLogin == null){
                isSupportOneLogin = "0";
            }
            FennoLorSDK.setTencentRichOauthEnable(isSupportOneLogin.equals("1"));
            return "";
        }

        if (ZLFunctionName.ZL_BI_EVENT_UPLOAD.getFunctionName().equals(functionName)) {
            // eventName is removed first so that it is not copied into the event data below.
            String eventName = params.remove("eventName");

            JSONObject data = new JSONObject();
            if(params.size() > 0){
                try {
                    // data is built before the pay keys are removed, so those keys stay in it. For
                    // example, {eventName: "pay", transactionId: "t1", a: "b"} gives data
                    // {"transactionId":"t1","a":"b"} and sets the transaction id to "t1".
                    for (String key : params.keySet()){
                        data.put(key, params.get(key));
                    }
                } catch (JSONException e) {
                    ZLLog.getInstance().d("zlBiEventUpload event exists JSONException");
                }
            }

            // Only events named exactly "pay" set the transaction fields. Every other event resets
            // all three to "", so values from an earlier pay event do not carry over.
            if ("pay".equals(eventName)) {
                String transactionId = params.remove("transactionId");
                String currencyType = params.remove("currencyType");
                String currencyAmount = params.remove("currencyAmount");
                DaizongUtil.dzSetTransactionId(transactionId);
                DaizongUtil.dzSetCurrencyType(currencyType);
                DaizongUtil.dzSetCurrencyAmount(currencyAmount);
            }else {
                DaizongUtil.dzSetTransactionId("");
                DaizongUtil.dzSetCurrencyType("");
                DaizongUtil.dzSetCurrencyAmount("");
            }

            //埋点上报接口
            DaizongUtil.dzLogEvent(eventName, data.toString());
            return "";
        }

        // These CrashSight names are handled only when the CrashSight flag is on. When it is off
        // they pass every later check and end at the plugin fallback.
        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("CrashSight")) {
            if (ZLFunctionName.SET_CRASHSIGHT_USER_ID.getFunctionName().equals(functionName)) {
                String userId = params.get("userId");
                CrashSightManager.getInstance(getActivity(), CRASH_SIGHT_ISOVERSEA).setUserId(userId);
                return "";
            }

            if (ZLFunctionName.CRASHSIGHT_SET_APP_VERSION.getFunctionName().equals(functionName)) {
                String appVersion = params.get("appVersion");
                CrashSightManager.getInstance(getActivity(), CRASH_SIGHT_ISOVERSEA).setAppVersion(appVersion);
                return "";
            }

            if (ZLFunctionName.CRASHSIGHT_TEST_CRASH.getFunctionName().equals(functionName)) {
                String crashType = params.get("crashType");
                if(crashType == null){
                    // A missing crashType is treated as "java".
                    crashType = "java";
                }
                switch (crashType) {
                    case "java":
                    // default shares the java case, so any unknown crashType also throws a Java
                    // exception.
                    default:
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Thrown on its own thread and never caught, so it reaches the
                                // thread's uncaught-exception handling and crashes the process.
                                throw new RuntimeException("This is a Test Exception");
                            }
                        }.start();
                        break;
                    case "native":
                        CrashSightManager.getInstance(getActivity(), CRASH_SIGHT_ISOVERSEA).testNativeCrash();
                        break;
                    case "anr":
                        CrashSightManager.getInstance(getActivity(), CRASH_SIGHT_ISOVERSEA).testANRCrash();
                        break;
                }

                return "";
            }

            if (ZLFunctionName.CRASHSIGHT_EXCEPTION.getFunctionName().equals(functionName)) {
                // The four named keys are removed, and whatever is left in params goes to
                // postException as extra data.
                String category = params.remove("category");
                String type = params.remove("type");
                String msg = params.remove("message");
                String stack = params.remove("stack");
                CrashSightManager.getInstance(getActivity(), CRASH_SIGHT_ISOVERSEA).postException(4, type, msg, stack, params);

                return "";
            }

            if (ZLFunctionName.CRASHSIGHT_LOG.getFunctionName().equals(functionName)) {
                String level = params.get("level");
                String tag = params.get("tag");
                String message = params.get("message");

                if(level == null){
                    // A missing level is treated as "5". Levels "1" to "4" map to e, w, i and d,
                    // and "5" or any other value logs at v.
                    level = "5";
                }

                switch (level) {
                    case "1":
                        CrashSightManager.CRASHSIGHTLogUpload.e(tag, message);
                        break;
                    case "2":
                        CrashSightManager.CRASHSIGHTLogUpload.w(tag, message);
                        break;
                    case "3":
                        CrashSightManager.CRASHSIGHTLogUpload.i(tag, message);
                        break;
                    case "4":
                        CrashSightManager.CRASHSIGHTLogUpload.d(tag, message);
                        break;
                    case "5":
                    default:
                        CrashSightManager.CRASHSIGHTLogUpload.v(tag, message);
                        break;
                }
                return "";
            }
        }

        // TPNS names are handled only when the TPNS flag is on. Each one still needs mTPNSManager,
        // which stays null until initThirdSDK runs.
        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("TPNS")) {
            if (ZLFunctionName.TPNS_DE_REGISTER.getFunctionName().equals(functionName)) {
                // Before third-party init the manager is null, and the call is dropped with no
                // error returned.
                if (mTPNSManager != null) {
                    mTPNSManager.unRegisterPush(getActivity());
                }
                return "";
            }

            if (ZLFunctionName.TPNS_NOTIFICATION.getFunctionName().equals(functionName)) {
                String operateName = params.get("operateName");
                if (mTPNSManager != null && operateName != null) {
                    switch (operateName) {
                        case "cancelNotification":
                            String notificationId = params.get("notificationId");
                            // A missing or non-numeric id becomes 0 through strToInt.
                            mTPNSManager.cancelNotification(getActivity(), this.strToInt(notificationId, 0));
                            break;
                        case "cancelAllNotification":
                            mTPNSManager.cancelAllNotification(getActivity());
                            break;
                        case "createNotificationChannel":
                            String channelId = params.get("channelId");
                            String channelName = params.get("channelName");
                            String enableVibration = params.get("enableVibration");
                            String enableLights = params.get("enableLights");
                            String enableSound = params.get("enableSound");
                            String soundFilePath = params.get("soundFilePath");

                            Uri sound = null;
                            if (soundFilePath != null && !soundFilePath.equals("")) {
                                // 创建文件对象
                                File soundFile = new File(soundFilePath);
                                sound = Uri.fromFile(soundFile);
                            }

                            mTPNSManager.createNotificationChannel(getActivity(), channelId, channelName,
                                    Boolean.parseBoolean(enableVibration), Boolean.parseBoolean(enableLights), Boolean.parseBoolean(enableSound), sound);
                            break;

                        case "addLocalNotification":
                            mTPNSManager.addLocalNotification(getActivity(), params);
                            break;
                        case "clearLocalNotifications":
                            mTPNSManager.clearLocalNotifications(getActivity());
                            break;
                    }
                }
                return "";
            }

            if (ZLFunctionName.TPNS_MESSAGE.getFunctionName().equals(functionName)) {
                String operateName = params.get("operateName");
                if (mTPNSManager != null && operateName != null) {
                    if ("enableShowInMsg".equals(operateName)) {
                        String enableShow = params.get("enableShow");
                        boolean bEnableShow = Boolean.parseBoolean(enableShow);
                        mTPNSManager.enableShowInMsg(getActivity(), bEnableShow);
                    }
                }
                return "";
            }

            if (ZLFunctionName.TPNS_CONFIG.getFunctionName().equals(functionName)) {
                String operateName = params.get("operateName");
                if (mTPNSManager != null && operateName != null) {
                    switch (operateName) {
                        case "setAccessKey":
                            String accessKey = params.get("accessKey");
                            mTPNSManager.setAccessKey(getActivity(), accessKey);
                            break;
                        case "setAccessId":
                            String accessId = params.get("accessId");
                            // A missing or non-numeric accessId becomes 0 through strToLong.
                            mTPNSManager.setAccessId(getActivity(), this.strToLong(accessId, 0));
                            break;
                        case "enableDebug":
                            String debugMode = params.get("debugMode");
                            mTPNSManager.enableDebug(getActivity(), Boolean.parseBoolean(debugMode));
                            break;
                        case "enablePullUpOtherApp":
                            String pullUp = params.get("pullUp");
                            mTPNSManager.enablePullUpOtherApp(getActivity(), Boolean.parseBoolean(pullUp));
                            break;
                        case "uploadLogFile":
                            mTPNSManager.uploadLogFile(getActivity(), new TPNSLogCallbackListener() {
                                @Override
                                public void onListener(String state, Map<String, String> map) {
                                    LogUtil.d("onTPNSUploadLogFile", "state: " + state + " map: " + map);
                                    if (customActionCallback != null) {
                                        // Only the exact state "SUCCESS" counts as success. Any
                                        // other state gives "false".
                                        if (state.equals("SUCCESS")) {
                                            map.put("isSuccess", "true");
                                        } else {
                                            map.put("isSuccess", "false");
                                        }
                                        customActionCallback.onAction("onUploadLogFile", (HashMap<String, String>) map);
                                    }
                                }
                            });
                            break;
                        case "getToken":
                            // The token is returned straight to the caller as the customAction
                            // result, instead of the usual "".
                            return mTPNSManager.getToken(getActivity());
                        case "getOtherPushToken":
                            return mTPNSManager.getOtherPushToken(getActivity());
                    }
                }
                return "";
            }
        }


        if (ZLFunctionName.SHARE_TO_SDK.getFunctionName().equals(functionName)) {
            // The share manager stays null until initThirdSDK runs. Before that, share requests
            // are dropped silently.
            if (mShareSDKManager != null) {
                mShareSDKManager.shareToSDK(getActivity(), params);
            }
            return "";
        }

        if (ZLFunctionName.BIND_REAL_NAME.getFunctionName().equals(functionName)) {
            String idCard = params.get("idCard");
            String trueName = params.get("trueName");

            // Empty values are only logged. The request below is still sent.
            if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(trueName)) {
                LogUtil.e(TAG, "bindRealName Interface idCard or trueName is empty");
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes the caller's params unchanged to FennoLorSDK's "bind_real_name"
                    // action. Its reply goes to the game as onBindRealName.
                    FennoLorSDK.customAction("bind_real_name", params, new CustomActionListener() {
                        @Override
                        public void onListener(String backTag, HashMap<String, String> params) {
                            LogUtil.d(TAG, "backTag: " + backTag + " params: " + params.toString());
                            if (customActionCallback != null) {
                                customActionCallback.onAction("onBindRealName", params);
                            }
                        }
                    });
                }
            });
            return "";
        }

        if (ZLFunctionName.OPEN_URL.getFunctionName().equals(functionName)) {
            ZLLog.getInstance().i("40000007", "{params=" + params.toString() + "}");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZLBrowser zlBrowser = ZLBrowser.getInstance(getActivity());
                    // Only the numeric flag from the browser callback goes to the game as
                    // onOpenUrl. The browser's own result map is not forwarded.
                    zlBrowser.pushBuiltInBrowserWebview(params, new ZLBrowser.ZLBrowserCallback() {
                        @Override
                        public void onListener(int flag, Map<String, String> params) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("flag", String.valueOf(flag));
                            if (customActionCallback != null) {
                                customActionCallback.onAction("onOpenUrl", param);
                            }
                        }
                    });
                }
            });


            return "";
        }

        if (ZLFunctionName.CLOSE_ALL_PAGES.getFunctionName().equals(functionName)) {
            FennoLorSDK.clearActivitiesWithListener();
            return "";
        }


        if (ZLFunctionName.INIT_DAIZONG_AND_THIRD_SDK.getFunctionName().equals(functionName)) {
            // Runs initDaizongAndThirdSDK on the UI thread. This is what creates the TPNS, share
            // and RangersAppLog managers that other branches need.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDaizongAndThirdSDK();
                }
            });
            return "";
        }

        if (ZLFunctionName.CHECK_AND_SHOW_NOTIFICATION.getFunctionName().equals(functionName)) {
            // notificationType is removed so it does not reach the manager. "addNotification"
            // selects 1000, and any other value, or none, selects 1002. The check listener maps
            // these back to the same names.
            final String notificationType = params.remove("notificationType");
            if (notificationType != null && notificationType.equals("addNotification")) {
                ZLNotificationCheckManager.getInstance(getActivity()).checkAndShowNotification(1000, params);
            } else {
                ZLNotificationCheckManager.getInstance(getActivity()).checkAndShowNotification(1002, params);
            }
            return "";
        }

        if (ZLFunctionName.DELETE_ALL_NOTIFICATION_OR_ALARM.getFunctionName().equals(functionName)) {
            ZLNotificationCheckManager.getInstance(getActivity()).deleteAllNotificationOrAlarm();
            return "";
        }

        if (ZLFunctionName.DELETE_NOTIFICATION_OR_ALARM_BY_NOTIFICATION_ID.getFunctionName().equals(functionName)) {
            String notificationId = params.get("notificationId");
            // A missing, empty or non-integer id returns null rather than "", so the caller can
            // tell that no deletion was requested.
            if (notificationId != null && !notificationId.equals("")) {
                int notificationID;
                try {
                    notificationID = Integer.parseInt(notificationId);
                } catch (NumberFormatException e) {
                    Log.e(TAG,"", e);
                    LogUtil.e(TAG, "删除通知或者定时闹钟的通知 ID 不为整型数据");
                    return null;
                }
                ZLNotificationCheckManager.getInstance(getActivity()).deleteNotificationOrAlarmByNotificationId(notificationID);
            } else {
                LogUtil.e(TAG, "删除通知或者定时闹钟的通知 ID 为空");
                return null;
            }
            return "";
        }

        if (ZLFunctionName.OPEN_NOTIFICATIONS_PERMISSION.getFunctionName().equals(functionName)) {
            ZLNotificationCheckManager.getInstance(getActivity()).openNotificationsPermission(getActivity());
            return "";
        }

        if (ZLFunctionName.ARE_NOTIFICATIONS_ENABLED.getFunctionName().equals(functionName)) {
            // The answer from areNotificationsEnabled is discarded, and the caller always gets "".
            ZLNotificationCheckManager.getInstance(getActivity()).areNotificationsEnabled();
            return "";
        }

        // 获取 sdk svn 版本
        if (ZLFunctionName.GET_SDK_SVN_VERSION.getFunctionName().equals(functionName)) {
            // The SDK's svn version is returned as its string form.
            return String.valueOf(FennoLorSDK.getSdkSvnVersion(getActivity()));
        }

        if (ZLFunctionName.TAPTAP_UPDATE_GAME.getFunctionName().equals(functionName)) {
            FennoLorSDK.taptapUpdateGame(new ZLCallbackListener() {
                @Override
                public void onResponse(ZLSDKStatusCode statusCode, String resultParams) {
                    if (customActionCallback != null) {
                        HashMap<String, String> resultMap = new HashMap<>();
                        resultMap.put("flag", String.valueOf(statusCode.getCode()));
                        customActionCallback.onAction("onTaptapUpdateGame", resultMap);
                    }
                }
            });
            return "";
        }

        if (ZLFunctionName.SET_SHOW_DOUYIN_MIGRATION_BTN.getFunctionName().equals(functionName)) {

            // Only "1" shows the button. A missing key or any other value hides it.
            FennoLorSDK.setShowDouYinMigrationBtn("1".equals(params.get("showDouYinMigrationBtn")));
            return "";
        }


        // With RangersAppLog enabled, these branches call mRangersAppLogManager, which is set only
        // in initThirdSDK; before that they are ignored.
        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("RangersAppLog")){
            if (ZLFunctionName.SET_USER_UNIQUE_ID.getFunctionName().equals(functionName)){
                String userUniqueId = params.get("userUniqueId");
                if(mRangersAppLogManager != null && !TextUtils.isEmpty(userUniqueId)){
                    mRangersAppLogManager.setUserUniqueID(userUniqueId);
                }
                return "";
            }
            
            if (ZLFunctionName.UPLOAD_EVENT.getFunctionName().equals(functionName)){
                if (params != null && mRangersAppLogManager != null) {
                    mRangersAppLogManager.uploadEvent(params);
                }
                return "";
            }
        }

        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("GDTAction")){
            // Gated on the GDTAction flag. A null or empty userUniqueId is ignored.
            if (ZLFunctionName.SET_GDT_USERID.getFunctionName().equals(functionName)){
                String userUniqueId = params.get("userUniqueId");
                if(!TextUtils.isEmpty(userUniqueId)){
                    ZLGDTActionManager.getInstance().setUserUniqueId(userUniqueId);
                }
                return "";
            }

            if (ZLFunctionName.LOG_GDT_ACTION.getFunctionName().equals(functionName)){
                if (params != null) {
                    ZLGDTActionManager.getInstance().logAction(params);
                }
                return "";
            }
        }

        // Fallback for names no branch above handled. The plugin is asked first, SDKBase only when
        // the plugin returns null, and any Throwable becomes "".
        try {
            String result = UnisdkInterfacePlugin.onCustomAction(this, getInitConfig(), getLoginConfig(), getPayConfig(), functionName, params, customActionCallback);
            if (result == null) {
                result = super.customAction(functionName, params, customActionCallback);
            }
            return result;
        } catch (Throwable ex) {
            Log.w(TAG, "onCustomAction", ex);
            return "";
        }
    }

    /**
     * Runs in this order: Daizong init and its device events, then the ZLLog Daizong parameters
     * and the version report, then the third-party managers and listeners.
     */
    private void initDaizongAndThirdSDK() {
        initDaizong();
        zlLogInit();
        initThirdSDK();
    }

    private void zlLogInit() {
        Log.d(TAG, "zlLogInit method start");
        // Sets the Daizong parameters on ZLLog: app id, package name, app version and the SDK svn
        // version.
        ZLLog.getInstance().setDaizongParameter(FennolorConfigReader.CHANNEL_APP_ID, getActivity().getPackageName(), getApplicationVersion(getActivity()), String.valueOf(FennoLorSDK.getSdkSvnVersion(getActivity())));
        // Logs the JSON from getThirdVersions under a fixed event code.
        ZLLog.getInstance().i("10000015", getThirdVersions());
    }

    //初始化第三方sdk接入
    private void initThirdSDK() {

        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("TPNS")) {
            // A static receiver listener is registered before the manager is created. Each event
            // goes to the game as onTPNSGlobalCallback, with the state added under
            // "callbackState".
            TPNSManager.setTPNSReceiverCallbackListener(new TPNSReceiverCallbackListener() {
                @Override
                public void onListener(String state, Map<String, String> map) {
                    Log.e(TAG, "TPNS ReceiverCallbackListener state: " + state + " params: " + map.toString());
                    // The map is copied into a HashMap so that "callbackState" can be added and
                    // the result passed to extCallBackAction.
                    HashMap<String, String> params = new HashMap<>(map);
                    params.put("callbackState", state);

                    extCallBackAction("onTPNSGlobalCallback", params);
                }
            });

            HashMap<String, String> params = new HashMap<>();
            params.put("DEBUG_MODE", String.valueOf(FennolorConfigReader.CHANNEL_DEBUG_MODEL));
            params.put("MZ_APP_ID", FennolorConfigReader.CHANNEL_MZ_APP_ID);
            params.put("MZ_APP_KEY", FennolorConfigReader.CHANNEL_MZ_APP_KEY);

            // Kept in the field that the TPNS customAction branches check for null. The init
            // result is only logged.
            mTPNSManager = TPNSManager.getInstance(getActivity(), params, new TPNSCallbackListener() {
                @Override
                public void onListener(String operateState, Map<String, String> params) {
                    Log.e(TAG, "TPNS init operateState: " + operateState + " params: " + params.toString());
                }
            });
        }

        //分享相关
        HashMap<String, String> initShareParams = new HashMap<>();
        initShareParams.put("tenAppId", FennolorConfigReader.CHANNEL_TEN_APP_ID);
        // The same file-provider authority is used for both the "ten" and "xhs" share entries.
        initShareParams.put("tenAuthorities", getActivity().getPackageName() + ".zlShareFileProvider");

        initShareParams.put("wxAppId", FennolorConfigReader.CHANNEL_WX_APP_ID);

        initShareParams.put("wbAppKey", FennolorConfigReader.CHANNEL_WB_APP_KEY);
        initShareParams.put("wbRedirectUrl", FennolorConfigReader.CHANNEL_WB_REDIRECT_URL);
        initShareParams.put("wbScope", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        initShareParams.put("xhsAppKey", FennolorConfigReader.CHANNEL_XHS_APP_KEY);
        initShareParams.put("xhsEnableLog", String.valueOf(FennolorConfigReader.CHANNEL_XHS_ENABLE_LOG));
        initShareParams.put("xhsAuthorities", getActivity().getPackageName() + ".zlShareFileProvider");


        mShareSDKManager = ShareSDKManager.getInstance(getActivity(), initShareParams);

        // Every share result is copied into a HashMap and sent to the game as onShareToSDK.
        ShareSDKManager.setShareSDKListener(new ShareSDKListener() {
            @Override
            public void onListener(Map<String, String> map) {
                HashMap<String, String> params = new HashMap<>(map);
                extCallBackAction("onShareToSDK", params);
            }
        });

        ZLNotificationCheckManager.setZLNotificationSetListener(new ZLNotificationSetListener() {
            @Override
            public void onListener(int notificationSetState) {
                LogUtil.i(TAG,"sdk ZLNotificationSetListener notificationSetState: " + notificationSetState);
                HashMap<String, String> params = new HashMap<>();
                // State 1001 is reported as not allowed. Every other state is reported as allowed.
                if (notificationSetState == 1001) {
                    params.put("isAllowed", "false");
                } else {
                    params.put("isAllowed", "true");
                }
                extCallBackAction("ZLLocalNotificationSet", params);
            }
        });

        ZLNotificationCheckManager.getInstance(getActivity()).setZLNotificationCheckListener(new ZLNotificationCheckListener() {
            @Override
            public void onListener(int notificationType, Map<String, String> result) {
                LogUtil.i(TAG,"sdk ZLNotificationCheckManager onListener " + notificationType + " " + result.toString());
                HashMap<String, String> params = new HashMap<>(result);
                // Maps numeric types to names: 1000 add, 1002 update, 1004 delete, 1003 click,
                // 1001 sql, and anything else "unknown".
                switch (notificationType) {
                    case 1000:
                        params.put("notificationType", "addNotification");
                        break;
                    case 1002:
                        params.put("notificationType", "updateNotification");
                        break;
                    case 1004:
                        params.put("notificationType", "deleteNotification");
                        break;
                    case 1003:
                        params.put("notificationType", "clickNotification");
                        break;
                    case 1001:
                        params.put("notificationType", "sqlNotification");
                        break;
                    default:
                        params.put("notificationType", "unknown");
                        break;
                }
                extCallBackAction("ZLLocalNotification", params);
            }
        });

        // Sets the field that the RangersAppLog customAction branches check before use.
        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("RangersAppLog")){
            ZLLog.getInstance().d("RangersAppLogManager start init");
            mRangersAppLogManager = RangersAppLogManager.getInstance(getActivity());
        }

        // Called last, after the share and notification listeners are in place.
        initGDTActionSDK();
    }

    private void initGDTActionSDK() {
        if (FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("GDTAction")){
            ZLLog.getInstance().d("ZLGDTActionManager start init");
            ZLGDTActionManager.getInstance().init(getActivity());
            HashMap<String,String> params = new HashMap<>();
            params.put("eventName","startApp");
            // Logs a "startApp" event at init. onResume logs the same event again each time the
            // activity resumes.
            ZLGDTActionManager.getInstance().logAction(params);
        }
    }

    private void initDaizong() {
        // Read once here and captured by both the OAID listener and the delayed runnable, so both
        // decide on the value from before either one calls setInstalledApp.
        final boolean isInstallApp = isInstallApp();
        if(FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("DouYinSubChannel")){
            JSONObject deviceActiveJsonObject = new JSONObject();
            try {
                // Whitespace is stripped from the attribution JSON read from the APK before it is
                // stored as "attribution_ex".
                deviceActiveJsonObject.put("attribution_ex", ZLDouYinSignUtils.removeJsonWhitespace(ZLDouYinSignUtils.getAttributionExFromApk(getActivity())));
                deviceActiveExtra = deviceActiveJsonObject.toString();
            } catch (JSONException e) {
                Log.w(TAG, "initDaizong deviceActiveExtra exists Exception",e);
            }
        }

        // The listener is registered statically on SDKBase. Only "onGetOAIDAsync" does any work,
        // and other callback names are only logged.
        SDKBase.setAsyncDeviceInfoBackListener(new AsyncDeviceInfoBackListener() {
            @Override
            public void onListener(String callbackName, HashMap<String, String> map) {
                Log.d(TAG,"callbackName:" + callbackName + " map:" + (map ==null ? "":map.toString()) );
                String isCertInvalid = "";
                if("onGetOAIDAsync".equals(callbackName)){
                    // Sets the ad app id again on every OAID callback, using the same string
                    // resource as the init path below.
                    DaizongUtil.dzSetAdAppId(getResStringByName("zl_sdk_bi_ad_app_id",""));
                    if(map != null){
                        isCertInvalid = map.get("isCertInvalid");
                    }
                    // The first-install "1000" event goes out here or in the 5-second fallback,
                    // whichever runs first. setInstalledApp then stores false, so later launches
                    // skip it.
                    if(isInstallApp && !mIsLogStartDaizong){
                        mIsLogStartDaizong = true;
                        Log.d(TAG, "dzLogDeviceActive is call---1000");
                        DaizongUtil.dzLogDeviceActive("1000", deviceActiveExtra, "");
                        setInstalledApp();
                    }
                    Log.d(TAG, "dzLogDeviceActive is call---1003");
                    // "1003" is sent on every OAID callback, whether or not this is a first
                    // install.
                    DaizongUtil.dzLogDeviceActive("1003","","");
                    // Only the exact string "true" sends the certificate-invalid step report.
                    if("true".equals(isCertInvalid)){
                        Log.d(TAG, "dzLogZLSDKStepLogReport is call---11000000");
                        DaizongUtil.dzLogZLSDKStepLogReport("11000000","error","","{msg=OAID cert invalid,packageName=" + SDKBase.getActivity().getPackageName() + "}");
                    }
                }
            }
        });

        try{
            /* daizong SDK init  start*/
            //1.设置Activiy
            DaizongUtil.setActivity(getActivity());
            //2.通知daizong SDK启动
            DaizongUtil.initZLSDK();
            //3.初始化
            final String daizongConfigFilePath = "config/daizong_config.xml";
            // If getExternalFilesDir returns null, the exception is caught at the end and every
            // Daizong step after this one is skipped.
            String daizongConfigFilePersistentDataPath = getActivity().getExternalFilesDir(null).getPath();
            DaizongUtil.dzInit(daizongConfigFilePath, daizongConfigFilePersistentDataPath);

            //xml 如果有的话，res/values/strings 可以取到该值
            DaizongUtil.dzSetAdAppId(getResStringByName("zl_sdk_bi_ad_app_id", ""));

            boolean isRangersEnabled = FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("RangersAppLog");
            boolean isRangersPack = FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("RangersPack");

            // Both RangersAppLog and RangersPack must be on. An empty Hume channel leaves the
            // sub-channel untouched.
            if (isRangersEnabled && isRangersPack){
                String rangerChannelId = HumeSDK.getChannel(getActivity());
                ZLLog.getInstance().d("rangerChannelId : " + rangerChannelId);

                if(!TextUtils.isEmpty(rangerChannelId)){
                    DaizongUtil.dzSetSubChannelString(rangerChannelId);
                }
            }

            boolean isGDTPack = FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("GDTPack");

            // Checked after the Rangers channel, so when both packs give a non-empty channel, the
            // GDT one is set last.
            if (isGDTPack) {
                String gdtChannelId = ChannelReaderUtil.getChannel(getActivity().getApplicationContext());
                ZLLog.getInstance().d("gdtChannelId : " + gdtChannelId);

                if(!TextUtils.isEmpty(gdtChannelId)){
                    DaizongUtil.dzSetSubChannelString(gdtChannelId);
                }
            }

            if(isInstallApp){
                // Posted to the main looper. If the OAID callback has not sent "1000" within 5000
                // ms, this runnable sends it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!mIsLogStartDaizong){
                            mIsLogStartDaizong = true;
                            Log.d(TAG, "5 second dzLogDeviceActive is call---1000");
                            DaizongUtil.dzLogDeviceActive("1000", deviceActiveExtra , "");
                            setInstalledApp();
                        }

                    }
                }, 5000);
            }

            // Sent on every init. Event "1" carries the extra and "2" carries none, and each is
            // followed by its step report.
            DaizongUtil.dzLogDeviceActive("1", deviceActiveExtra, "");
            DaizongUtil.dzLogStepLogReport("1001", "", "");

            DaizongUtil.dzLogDeviceActive("2", "", "");
            DaizongUtil.dzLogStepLogReport("1002", "", "");
            /* DaizongSDK init end */

        } catch (Exception e){
            // Any exception here is only logged. Every step after the one that failed is skipped.
            Log.d(TAG,e.toString());
        }
    }

    private boolean isInstallApp() {
        //本地持久标记 key-FennolorSDK类名  value-isInstallApp 是否安装本App
        //先从sp里取本app是否一次安装激活
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Defaults to true, so the app counts as a fresh install until setInstalledApp writes
        // false. The preferences file is named after TAG, the simple class name.
        return sharedPreferences.getBoolean("isInstallApp", true);
    }

    private void setInstalledApp() {
        //本地持久标记 key-FennolorSDK类名  value-isInstallApp已经安装本App
        //sp 里存入本App已经上报
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isInstallApp", false);
        // apply writes asynchronously, so the false value is visible to later reads at once but is
        // saved to disk afterwards.
        editor.apply();
    }

    private String getResStringByName(String strName, String defaultValue) {
        try {
            // An unknown name yields id 0. getString then throws, and defaultValue is returned.
            return getActivity().getString(getActivity().getResources().getIdentifier(strName, "string", getActivity().getPackageName()));
        }catch (Exception e) {
            Log.w(TAG,"getResStringByName exists exception",e);
        }
        return defaultValue;
    }


    /**
     * Integer.parseInt throws NumberFormatException for null too, so both null and non-numeric
     * input return the default. For example, "12" gives 12 and "x" gives 0 when the default is 0.
     */
    private int strToInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Works the same way as strToInt, using Long.parseLong. Null or non-numeric input returns the
     * default.
     */
    private long strToLong(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private float strToFloat(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void onLoginSuccess(String paramStr) {
        try {
            // paramStr must be a JSON object whose "accountinfo" value is itself a JSON string
            // holding "token" and "userid". Any missing key throws, and the error is logged in the
            // catch.
            final JSONObject jo = new JSONObject(paramStr);
            final JSONObject accountInfo = new JSONObject(jo.getString("accountinfo"));
            final String token = accountInfo.getString("token");
            final String userId = accountInfo.getString("userid");
            // For example, token "abc" with appId "100" becomes "abc$sdk$1.0$100", and userid "42"
            // becomes "42$fennolor". On any parse error loginSucceed is not called and the failure
            // is only logged.
            getAccount().setToken(token + "$sdk$1.0$" + this.initParams.get(
                    "appId").getStringValue());
            getAccount().setUserId(userId + "$fennolor");
            loginSucceed("login success!");
        } catch (Exception e) {
            Log.w(TAG,"onLoginSuccess: login parse json error", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, SDKInterface.CompleteCallBack _callBack) {
        // super runs first so SDKBase finishes its onCreate handling before FennoLorSDK and the
        // share manager receive the activity.
        super.onCreate(savedInstanceState, _callBack);
        // FennoLorSDK and the share manager get the activity right after SDKBase has handled
        // onCreate.
        FennoLorSDK.onCreate(getActivity());
        ShareSDKManager.onCreate(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent, SDKInterface.CompleteCallBack _callBack) {
        super.onNewIntent(intent, _callBack);
        // super runs first, and then the new intent goes to the notification manager.
        ZLNotificationCheckManager.getInstance(getActivity()).onNewIntent(intent);
    }

    @Override
    public void onResume(SDKInterface.CompleteCallBack _callBack) {
        super.onResume(_callBack);
        // Passes the current intent to the notification manager on every resume.
        ZLNotificationCheckManager.getInstance(getActivity()).onResume(getActivity().getIntent());
        // When GDTAction is on, "startApp" is logged on every resume, in addition to the one
        // logged at init.
        if(FennolorAbroadThirdPlatformConfig.getInstance(getActivity()).getSupportThirdPlatform("GDTAction")){
            HashMap<String,String> params = new HashMap<>();
            params.put("eventName","startApp");
            ZLGDTActionManager.getInstance().logAction(params);
        }
    }

    @Override
    public void onPause(SDKInterface.CompleteCallBack _callBack) {
        // No channel work is needed on pause, so this only calls the base class.
        super.onPause(_callBack);
    }

    @Override
    public void onDestroy(SDKInterface.CompleteCallBack _completeCallBack) {
        super.onDestroy(_completeCallBack);
        // Runs after SDKBase's onDestroy. It releases the notification manager's resources.
        ZLNotificationCheckManager.getInstance(getActivity()).shutdownResource();
    }

    /**
     * 调用方法时机为渠道侧Activity的onActivityResult方法
     * @param _requestCode
     * @param _resultCode
     * @param _data
     * @param _callBack
     */
    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data, SDKInterface.CompleteCallBack _callBack) {
        // super runs first. Exceptions from the notification and share handlers are then caught
        // and logged, so they never reach the activity's onActivityResult.
        super.onActivityResult(_requestCode, _resultCode, _data, _callBack);

        try {
            ZLNotificationCheckManager.getInstance(getActivity()).onActivityResult(_requestCode, _resultCode, _data);
            // The share manager exists only after initThirdSDK. Before that, results are passed
            // only to the notification manager.
            if (mShareSDKManager != null) {
                mShareSDKManager.onActivityResult(_requestCode, _resultCode, _data);
            }
        } catch (Exception e) {
            Log.w(TAG,"",e);
            ZLLog.getInstance().d(TAG + " onActivityResult requestCode " + _requestCode + " resultCode " + _resultCode);
        }

    }

    /**
     * 防沉迷
     */
    protected void antiaddiction(HashMap<String, String> params, SDKInterface.CustomActionCallBack customActionCallback) {
        // Reports state "1" to the callback, when one is given, first, then opens the
        // bind-real-name page in the user center.
        final HashMap<String, String> result = new HashMap<String, String>();
        // The state is always "1". The callback is answered before the user-center page is opened,
        // and not after the user finishes there.
        result.put("state", "1");
        if (customActionCallback != null) {
            customActionCallback.onAction("onAntiaddiction", result);
        }
        FennoLorSDK.startUserCenterWithAPI("/newusercenter/getbindrealnamejsp");
        Log.e(TAG,"antiaddiction start /newusercenter/getbindrealnamejsp");
    }

}
