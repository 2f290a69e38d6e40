// Replacement for the local notification library, on Android's NotificationManager and AlarmManager.
// A notification is given by "notificationId", "title", "content" and, to schedule it, "triggerTime"
// (milliseconds since the epoch); without a future time it shows at once. Tapping it opens the app
// with the id, which onResume or onNewIntent report as a click.
package com.loong.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.loong.push.listeners.ZLNotificationCheckListener;
import com.loong.push.listeners.ZLNotificationSetListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZLNotificationCheckManager {
    public static final String EXTRA_NOTIFICATION_ID = "zlNotificationId";
    private static final String TAG = "ZLNotificationCheck";
    private static final String ACTION_ALARM = "com.loong.push.ALARM";
    private static final String CHANNEL_ID = "zl_local_notification";
    private static final int NOT_ALLOWED = 1001;
    private static final int ALLOWED = 1000;

    private static ZLNotificationCheckManager instance;
    private static ZLNotificationSetListener setListener;
    private static ZLNotificationCheckListener checkListener;

    private final Context context;
    private final NotificationManager notificationManager;
    private final AlarmManager alarmManager;
    private final Set<Integer> alarmIds = new HashSet<>();
    private boolean receiverRegistered;
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            alarmIds.remove(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
            show(intent);
        }
    };

    private ZLNotificationCheckManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** One manager an application. */
    public static synchronized ZLNotificationCheckManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ZLNotificationCheckManager(application);
        }
        return instance;
    }

    public static void setZLNotificationSetListener(ZLNotificationSetListener listener) {
        setListener = listener;
    }

    public void setZLNotificationCheckListener(ZLNotificationCheckListener listener) {
        checkListener = listener;
    }

    /** notificationType is 1000 for a new notification and 1002 for an update of one. */
    public void checkAndShowNotification(int notificationType, HashMap<String, String> params) {
        int id = parseId(params.get("notificationId"));
        Intent data = alarmIntent(id).putExtra("title", params.get("title")).putExtra("content", params.get("content"));
        long triggerTime = 0;
        try {
            triggerTime = Long.parseLong(params.get("triggerTime"));
        } catch (NumberFormatException e) {
            Log.i(TAG, "no trigger time: shown at once");
        }
        if (triggerTime > System.currentTimeMillis()) {
            if (!receiverRegistered) {
                context.registerReceiver(alarmReceiver, new IntentFilter(ACTION_ALARM), Context.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pending(id, data));
            alarmIds.add(id);
        } else {
            show(data);
        }
        report(notificationType, params);
    }

    public void deleteAllNotificationOrAlarm() {
        notificationManager.cancelAll();
        for (int id : alarmIds) {
            alarmManager.cancel(pending(id, alarmIntent(id)));
        }
        alarmIds.clear();
        report(1004, new HashMap<>());
    }

    public void deleteNotificationOrAlarmByNotificationId(int notificationId) {
        notificationManager.cancel(notificationId);
        alarmManager.cancel(pending(notificationId, alarmIntent(notificationId)));
        alarmIds.remove(notificationId);
        HashMap<String, String> result = new HashMap<>();
        result.put("notificationId", String.valueOf(notificationId));
        report(1004, result);
    }

    public void areNotificationsEnabled() {
        if (setListener != null) {
            setListener.onListener(notificationManager.areNotificationsEnabled() ? ALLOWED : NOT_ALLOWED);
        }
    }

    public void openNotificationsPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }

    public void onResume(Intent intent) {
        reportClick(intent);
    }

    public void onNewIntent(Intent intent) {
        reportClick(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    /** Alarms set so far stay with the AlarmManager; their receiver goes. */
    public void shutdownResource() {
        if (receiverRegistered) {
            context.unregisterReceiver(alarmReceiver);
            receiverRegistered = false;
        }
    }

    private void reportClick(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            HashMap<String, String> result = new HashMap<>();
            result.put("notificationId", String.valueOf(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)));
            intent.removeExtra(EXTRA_NOTIFICATION_ID);
            report(1003, result);
        }
    }

    private void show(Intent data) {
        int id = data.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) {
            open = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        open.putExtra(EXTRA_NOTIFICATION_ID, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        notificationManager.notify(id, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(data.getStringExtra("title"))
                .setContentText(data.getStringExtra("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    private Intent alarmIntent(int id) {
        return new Intent(ACTION_ALARM).setPackage(context.getPackageName()).putExtra(EXTRA_NOTIFICATION_ID, id);
    }

    private PendingIntent pending(int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void report(int notificationType, Map<String, String> result) {
        if (checkListener != null) {
            checkListener.onListener(notificationType, result);
        }
    }
}
