// Replacement for the VasDolly channel reader: the channel written into the installed APK, read as
// HumeSDK reads it; nothing there gives "".
package com.tencent.vasdolly.helper;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return HumeSDK.getChannel(context);
    }
}
