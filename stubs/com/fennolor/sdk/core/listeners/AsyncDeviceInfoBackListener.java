// Stand-in for the game host SDK's device info listener: told when the host has read a device value.
package com.fennolor.sdk.core.listeners;

import java.util.HashMap;

public interface AsyncDeviceInfoBackListener {
    void onListener(String callbackName, HashMap<String, String> map);
}
