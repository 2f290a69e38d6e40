// Replacement for the local notification library's listener: told of each add (1000), update (1002),
// delete (1004) and click (1003), with the notification's values.
package com.loong.push.listeners;

import java.util.Map;

public interface ZLNotificationCheckListener {
    void onListener(int notificationType, Map<String, String> result);
}
