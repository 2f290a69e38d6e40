// Stand-in for the WBShareManager share SDK wrapper: only its version is read here.
package com.zloong.share.managers;

public class WBShareManager {

    public static String getVersion() {
        return "13.10.1";
    }
}
