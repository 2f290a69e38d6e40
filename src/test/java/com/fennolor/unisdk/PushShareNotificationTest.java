/*
 * Checks push, share, URL and local-notification actions against Robolectric shadows of the
 * activity, NotificationManager and AlarmManager. Every test first runs initDaizongAndThirdSDK, so
 * the push and share managers are started. Push actions are checked through TPNSManager log lines.
 * Share, URL and settings actions are checked through the next intent the activity started. Local
 * notifications are checked through posted notifications, scheduled alarms and the
 * ZLLocalNotification callback.
 */
package com.fennolor.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.loong.push.ZLNotificationCheckManager;
import com.zloong.tpns.TPNSManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushShareNotificationTest extends SdkTestBase {

    @Before
    public void startThirdSdks() {
        action("initDaizongAndThirdSDK");
    }

    private ShadowNotificationManager notifications() {
        // The shadow lets posted notifications be read back by id and counted.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void tpnsDeRegister() {
        action("tpnsDeRegister");
        assertLogged("TPNSManager", "unRegisterPush []");
    }

    @Test
    public void tpnsCancelNotificationTakesZeroForNoId() {
        action("tpnsNotification", "operateName", "cancelNotification", "notificationId", "7");
        assertLogged("TPNSManager", "cancelNotification [7]");
        // Without a notificationId the cancel is still sent, with id 0.
        action("tpnsNotification", "operateName", "cancelNotification");
        assertLogged("TPNSManager", "cancelNotification [0]");
        action("tpnsNotification", "operateName", "cancelAllNotification");
        assertLogged("TPNSManager", "cancelAllNotification []");
    }

    @Test
    public void tpnsChannelSoundOnlyWithAPath() {
        // "TRUE" turns vibration on, but "yes" leaves lights off, so only a case-insensitive
        // "true" counts. The sound path is turned into a file URI. In the second call, the missing
        // channelName and the empty soundFilePath both come out as null, and the absent flags as
        // false.
        action("tpnsNotification", "operateName", "createNotificationChannel", "channelId", "c1", "channelName", "News",
                "enableVibration", "TRUE", "enableLights", "yes", "enableSound", "true", "soundFilePath", "/sdcard/ding.mp3");
        assertLogged("TPNSManager", "createNotificationChannel [c1, News, true, false, true, file:///sdcard/ding.mp3]");
        action("tpnsNotification", "operateName", "createNotificationChannel", "channelId", "c2", "soundFilePath", "");
        assertLogged("TPNSManager", "createNotificationChannel [c2, null, false, false, false, null]");
    }

    @Test
    public void tpnsLocalNotifications() {
        action("tpnsNotification", "operateName", "addLocalNotification", "title", "t");
        // addLocalNotification receives the whole params map, operateName included.
        assertLogged("TPNSManager", "addLocalNotification [{operateName=addLocalNotification, title=t}]");
        action("tpnsNotification", "operateName", "clearLocalNotifications");
        assertLogged("TPNSManager", "clearLocalNotifications []");
        action("tpnsMessage", "operateName", "enableShowInMsg", "enableShow", "true");
        assertLogged("TPNSManager", "enableShowInMsg [true]");
    }

    @Test
    public void tpnsConfigSettings() {
        action("tpnsConfig", "operateName", "setAccessKey", "accessKey", "AKEY");
        action("tpnsConfig", "operateName", "setAccessId", "accessId", "1500000002");
        action("tpnsConfig", "operateName", "enableDebug", "debugMode", "true");
        action("tpnsConfig", "operateName", "enablePullUpOtherApp", "pullUp", "false");
        assertLogged("TPNSManager", "setAccessKey [AKEY]");
        assertLogged("TPNSManager", "setAccessId [1500000002]");
        assertLogged("TPNSManager", "enableDebug [true]");
        assertLogged("TPNSManager", "enablePullUpOtherApp [false]");
    }

    @Test
    public void tpnsUploadLogFileAndTokens() {
        action("tpnsConfig", "operateName", "uploadLogFile");
        // uploadLogFile answers through onUploadLogFile rather than through its return value.
        assertEquals(map("isSuccess", "true"), callback("onUploadLogFile"));
        String token = action("tpnsConfig", "operateName", "getToken");
        String otherToken = action("tpnsConfig", "operateName", "getOtherPushToken");
        assertFalse(token.isEmpty());
        // Both tokens are returned directly as strings, non-empty and different from each other.
        assertFalse(otherToken.isEmpty() || otherToken.equals(token));
    }

    @Test
    public void tpnsMessagesReachTheGame() {
        TPNSManager.deliver("onTextMessage", map("content", "hi"));
        // Pushed messages reach onTPNSGlobalCallback with their payload plus callbackState naming
        // the event.
        assertEquals(map("content", "hi", "callbackState", "onTextMessage"), callback("onTPNSGlobalCallback"));
    }

    @Test
    public void shareToSdkStartsTheShareIntent() {
        action("shareToSDK", "text", "Come", "url", "http://127.0.0.1/i");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is text and url joined by one space.
        assertEquals("Come http://127.0.0.1/i", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("1", callback("onShareToSDK").get("shareState"));
    }

    @Test
    public void openUrlStartsTheViewIntent() {
        action("openUrl", "url", "http://127.0.0.1/x");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/x", view.getDataString());
        assertEquals(map("flag", "1"), callback("onOpenUrl"));
    }

    @Test
    public void openUrlWithoutCallback() {
        sdk.customAction("openUrl", map("url", "http://127.0.0.1/x"), null);
        // With a null callback nothing reports back, so the intent is the only sign. The main
        // looper runs first, so any posted start has happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void addAndUpdateShowTheNotification() {
        // addNotification posts under the given id and echoes notificationType in the callback.
        action("checkAndShowNotification", "notificationType", "addNotification", "notificationId", "5", "title", "Energy", "content", "Full");
        assertEquals("addNotification", callback("ZLLocalNotification").get("notificationType"));
        assertEquals("Full", shadowOf(notifications().getNotification(5)).getContentText());
        // With no notificationType given, the call is reported as updateNotification and replaces
        // the content of notification 5 from Full to Half.
        action("checkAndShowNotification", "notificationId", "5", "title", "Energy", "content", "Half");
        assertEquals(map("notificationId", "5", "title", "Energy", "content", "Half", "notificationType", "updateNotification"),
                callback("ZLLocalNotification"));
        assertEquals("Half", shadowOf(notifications().getNotification(5)).getContentText());
    }

    @Test
    public void laterNotificationWaitsForItsAlarm() throws Exception {
        // A trigger one minute ahead posts nothing yet and schedules an alarm at exactly that
        // time. Firing its PendingIntent and running the looper then posts the notification.
        long at = System.currentTimeMillis() + 60_000;
        action("checkAndShowNotification", "notificationType", "addNotification", "notificationId", "6", "title", "T",
                "content", "Later", "triggerTime", String.valueOf(at));
        assertEquals(0, notifications().size());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(at, alarm.triggerAtTime);
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Later", shadowOf(notifications().getNotification(6)).getContentText());
    }

    @Test
    public void deleteByIdNeedsANumber() {
        action("checkAndShowNotification", "notificationType", "addNotification", "notificationId", "5");
        action("checkAndShowNotification", "notificationType", "addNotification", "notificationId", "8");
        // A notificationId that is not a number, or is empty, makes the action return null. A
        // numeric id returns "", removes notification 5 and reports deleteNotification.
        assertNull(action("deleteNotificationOrAlarmByNotificationId", "notificationId", "abc"));
        assertNull(action("deleteNotificationOrAlarmByNotificationId", "notificationId", ""));
        assertEquals("", action("deleteNotificationOrAlarmByNotificationId", "notificationId", "5"));
        assertNull(notifications().getNotification(5));
        assertEquals(map("notificationId", "5", "notificationType", "deleteNotification"), callback("ZLLocalNotification"));
        // Removes the remaining notification 8 as well, leaving none.
        action("deleteAllNotificationOrAlarm");
        assertEquals(0, notifications().size());
    }

    @Test
    public void notificationPermissionAndState() {
        action("openNotificationsPermission");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        action("areNotificationsEnabled");
        // isAllowed follows the NotificationManager's enabled state, read again on each call.
        assertEquals(map("isAllowed", "true"), callback("ZLLocalNotificationSet"));
        notifications().setNotificationsEnabled(false);
        action("areNotificationsEnabled");
        assertEquals(map("isAllowed", "false"), callback("ZLLocalNotificationSet"));
    }

    @Test
    public void tappedNotificationIsReportedOnResumeAndNewIntent() {
        // The id in the launch intent is reported as clickNotification only once, although
        // onResume runs twice. A new intent carrying id 9 is reported again.
        activity.getIntent().putExtra(ZLNotificationCheckManager.EXTRA_NOTIFICATION_ID, 5);
        sdk.onResume(null);
        sdk.onResume(null);
        assertEquals(1, callbackCount("ZLLocalNotification"));
        assertEquals(map("notificationId", "5", "notificationType", "clickNotification"), callback("ZLLocalNotification"));
        sdk.onNewIntent(new Intent().putExtra(ZLNotificationCheckManager.EXTRA_NOTIFICATION_ID, 9), null);
        assertEquals("9", callback("ZLLocalNotification").get("notificationId"));
    }

    @Test
    public void lifecycleReachesTheManagers() {
        // onCreate already reached both managers during the base class setup; onActivityResult is
        // forwarded to ShareSDKManager and ZLNotificationCheck alike.
        assertLogged("FennoLorSDK", "onCreate [android.app.Activity]");
        assertLogged("ShareSDKManager", "onCreate android.app.Activity");
        sdk.onActivityResult(3, 0, null, null);
        assertLogged("ShareSDKManager", "onActivityResult 3 0");
        assertLogged("ZLNotificationCheck", "onActivityResult 3 0");
        // Scheduling a later notification registers a receiver on the application, and onDestroy
        // unregisters all of them.
        action("checkAndShowNotification", "notificationId", "6", "triggerTime", String.valueOf(System.currentTimeMillis() + 60_000));
        assertFalse(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
        sdk.onDestroy(null);
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
