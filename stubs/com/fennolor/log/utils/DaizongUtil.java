// Stand-in for the Daizong analytics SDK (no analytics server is rebuilt): logs each call with its
// values through android.util.Log.
package com.fennolor.log.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class DaizongUtil {
    private static final String TAG = "DaizongUtil";

    private static void log(String call, Object... values) {
        Log.i(TAG, call + " " + Arrays.toString(values));
    }

    public static void setActivity(Activity activity) {
        log("setActivity", activity.getLocalClassName());
    }

    public static void initZLSDK() {
        log("initZLSDK");
    }

    public static void dzInit(String configFilePath, String persistentDataPath) {
        log("dzInit", configFilePath, persistentDataPath);
    }

    public static void dzSetAdAppId(String adAppId) {
        log("dzSetAdAppId", adAppId);
    }

    public static void dzSetSubChannelString(String subChannel) {
        log("dzSetSubChannelString", subChannel);
    }

    public static void dzLogDeviceActive(String step, String extra, String reserved) {
        log("dzLogDeviceActive", step, extra, reserved);
    }

    public static void dzLogStepLogReport(String step, String result, String extra) {
        log("dzLogStepLogReport", step, result, extra);
    }

    public static void dzLogZLSDKStepLogReport(String step, String level, String result, String extra) {
        log("dzLogZLSDKStepLogReport", step, level, result, extra);
    }

    public static void dzSetTransactionId(String transactionId) {
        log("dzSetTransactionId", transactionId);
    }

    public static void dzSetCurrencyType(String currencyType) {
        log("dzSetCurrencyType", currencyType);
    }

    public static void dzSetCurrencyAmount(String currencyAmount) {
        log("dzSetCurrencyAmount", currencyAmount);
    }

    public static void dzLogEvent(String eventName, String data) {
        log("dzLogEvent", eventName, data);
    }
}
