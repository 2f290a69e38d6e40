// Stand-in for the TenShareManager share SDK wrapper: only its version is read here.
package com.zloong.share.managers;

public class TenShareManager {

    public static String getVersion() {
        return "3.5.14";
    }
}
