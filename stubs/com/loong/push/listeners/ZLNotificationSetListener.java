// Replacement for the local notification library's listener: told whether notifications are allowed
// (1000) or not (1001).
package com.loong.push.listeners;

public interface ZLNotificationSetListener {
    void onListener(int notificationSetState);
}
