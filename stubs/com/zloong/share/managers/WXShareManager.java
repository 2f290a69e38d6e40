// Stand-in for the WXShareManager share SDK wrapper: only its version is read here.
package com.zloong.share.managers;

public class WXShareManager {

    public static String getVersion() {
        return "6.8.0";
    }
}
