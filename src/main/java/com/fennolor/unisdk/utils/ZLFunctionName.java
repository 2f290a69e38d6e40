/*
 * Maps each enum constant to the exact string name of an SDK function and lets callers check
 * whether a given string is one of those names. The static block runs after every constant is
 * built and fills a string-to-constant lookup map, which containsFunctionName then queries.
 */
package com.fennolor.unisdk.utils;

import java.util.HashMap;
import java.util.Map;

public enum ZLFunctionName
{
    /**
     * Each string here becomes a map key, so it must stay unique; a repeated string would replace
     * the earlier entry in the lookup map.
     */
    INIT("init")
    ,LOGIN("login")
    ,LOGOUT("logout")
    ,PAY("pay")
    ,GET_APP_ID("getAppId")
    ,GET_CHANNEL_TYPE("getChannelType")
    ,GET_LOGIN_EXT("getLoginExt")
    ,GET_INIT_PARAM_BY_NAME("getInitParamByName")
    ,RE_INIT("reInit")
    ,INIT_DAIZONG_AND_THIRD_SDK("initDaizongAndThirdSDK")
    ,ANTIADDICTION("antiaddiction")
    ,AUTO_LOGIN("autoLogin")
    ,SHOW_USER_CENTER("showUserCenter")
    ,SET_USER_AUANY_EXT_INFO("setUserAuanyExtInfo")
    ,START_USER_CENTER_WITH_API("startUserCenterWithApi")
    ,SET_SDK_CLIENT_LOG_SETTING("setSDKClientLogSetting")
    ,W_LOGIN("wLogin")
    ,SET_TENCENT_RICH_OAUTH_ENABLE("setTencentRichOauthEnable")
    ,BIND_REAL_NAME("bindRealName")
    ,GET_ZL_CONFIGURATION("getZLConfiguration")
    ,CLOSE_ALL_PAGES("closeAllPages")
    ,GET_SDK_SVN_VERSION("getSdkSvnVersion")
    ,TAPTAP_UPDATE_GAME("taptapUpdateGame")
    ,SET_SHOW_DOUYIN_MIGRATION_BTN("setShowDouYinMigrationBtn")
    ,ZL_BI_EVENT_UPLOAD("zlBiEventUpload")
    ,CRASHSIGHT_SET_LOG_PATH("crashSightSetLogPath")
    ,SET_CRASHSIGHT_USER_ID("setCrashSightUserId")
    ,CRASHSIGHT_SET_APP_VERSION("crashSightSetAppVersion")
    ,CRASHSIGHT_TEST_CRASH("crashSightTestCrash")
    ,CRASHSIGHT_EXCEPTION("crashSightException")
    ,CRASHSIGHT_LOG("crashSightLog")
    ,TPNS_DE_REGISTER("tpnsDeRegister")
    ,TPNS_NOTIFICATION("tpnsNotification")
    ,TPNS_MESSAGE("tpnsMessage")
    ,TPNS_CONFIG("tpnsConfig")
    ,SHARE_TO_SDK("shareToSDK")
    ,OPEN_URL("openUrl")
    ,CHECK_AND_SHOW_NOTIFICATION("checkAndShowNotification")
    ,DELETE_ALL_NOTIFICATION_OR_ALARM("deleteAllNotificationOrAlarm")
    ,DELETE_NOTIFICATION_OR_ALARM_BY_NOTIFICATION_ID("deleteNotificationOrAlarmByNotificationId")
    ,OPEN_NOTIFICATIONS_PERMISSION("openNotificationsPermission")
    ,ARE_NOTIFICATIONS_ENABLED("areNotificationsEnabled")
    ,SET_USER_UNIQUE_ID("setUserUniqueID")
    ,UPLOAD_EVENT("uploadEvent")
    ,SET_GDT_USERID("setGDTUserId")
    ,LOG_GDT_ACTION("logGDTAction")
    ;
    
    /**
     * Enum constants are created before this static field is initialized, so the constructor
     * cannot use the map; the static block below fills it instead.
     */
    private final static Map<String, ZLFunctionName> FUNCTION_NAME_MAP = new HashMap<>();
    static {
        ZLFunctionName[] functionNames = ZLFunctionName.values();
        for(ZLFunctionName functionName : functionNames) {
            // Keys are stored exactly as written, so lookups are case-sensitive.
            FUNCTION_NAME_MAP.put(functionName.getFunctionName(), functionName);
        }
    }
    
    private final String functionName;
    ZLFunctionName(String functionName) {
        this.functionName = functionName;
    }
    
    public String getFunctionName() {
        return functionName;
    }
    
    /**
     * Takes one map lookup, for example "getAppId" gives true but "GetAppId" gives false; null
     * gives false because no null key is ever stored.
     */
    public static boolean containsFunctionName(String functionName) {
        return FUNCTION_NAME_MAP.containsKey(functionName);
    }
}
