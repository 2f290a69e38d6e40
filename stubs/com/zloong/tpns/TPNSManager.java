// Stand-in for the TPNS push SDK (no push server is rebuilt): logs each call with its values through
// android.util.Log, hands out the tokens it made at registration, and answers each listener it is
// handed. deliver passes a message to the receiver listener, as the push server would.
package com.zloong.tpns;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zloong.tpns.listeners.TPNSCallbackListener;
import com.zloong.tpns.listeners.TPNSLogCallbackListener;
import com.zloong.tpns.listeners.TPNSReceiverCallbackListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each getInstance call builds a new instance holding two fresh random UUID tokens, so tokens
 * differ between calls. Before that instance exists, getInstance calls its listener with SUCCESS
 * and an empty map. uploadLogFile likewise reports SUCCESS at once. The receiver listener is a
 * single static field, and deliver does nothing until it has been set. The notification and
 * setting methods only log their arguments.
 */
public class TPNSManager {
    private static final String TAG = "TPNSManager";
    private static TPNSReceiverCallbackListener receiverListener;

    private final String token = UUID.randomUUID().toString();
    private final String otherPushToken = UUID.randomUUID().toString();

    private static void log(String call, Object... values) {
        Log.i(TAG, call + " " + Arrays.toString(values));
    }

    public static void setTPNSReceiverCallbackListener(TPNSReceiverCallbackListener listener) {
        receiverListener = listener;
    }

    /** Hands the receiver listener a push message, as the push server would. */
    public static void deliver(String state, Map<String, String> message) {
        if (receiverListener != null) {
            receiverListener.onListener(state, message);
        }
    }

    public static TPNSManager getInstance(Context context, HashMap<String, String> params, TPNSCallbackListener listener) {
        log("register", params);
        listener.onListener("SUCCESS", new HashMap<>());
        return new TPNSManager();
    }

    public static String getVersion() {
        return "1.4.3.9";
    }

    public void unRegisterPush(Context context) {
        log("unRegisterPush");
    }

    public void cancelNotification(Context context, int notificationId) {
        log("cancelNotification", notificationId);
    }

    public void cancelAllNotification(Context context) {
        log("cancelAllNotification");
    }

    public void createNotificationChannel(Context context, String channelId, String channelName, boolean vibration,
                                          boolean lights, boolean sound, Uri soundUri) {
        log("createNotificationChannel", channelId, channelName, vibration, lights, sound, soundUri);
    }

    public void addLocalNotification(Context context, HashMap<String, String> params) {
        log("addLocalNotification", params);
    }

    public void clearLocalNotifications(Context context) {
        log("clearLocalNotifications");
    }

    public void enableShowInMsg(Context context, boolean enable) {
        log("enableShowInMsg", enable);
    }

    public void setAccessKey(Context context, String accessKey) {
        log("setAccessKey", accessKey);
    }

    public void setAccessId(Context context, long accessId) {
        log("setAccessId", accessId);
    }

    public void enableDebug(Context context, boolean debug) {
        log("enableDebug", debug);
    }

    public void enablePullUpOtherApp(Context context, boolean pullUp) {
        log("enablePullUpOtherApp", pullUp);
    }

    public void uploadLogFile(Context context, TPNSLogCallbackListener listener) {
        log("uploadLogFile");
        listener.onListener("SUCCESS", new HashMap<>());
    }

    public String getToken(Context context) {
        return token;
    }

    public String getOtherPushToken(Context context) {
        return otherPushToken;
    }
}
