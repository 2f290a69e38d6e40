// Stand-in for the WXPayManager pay SDK wrapper: only its version is read here.
package com.zloong.pay.managers;

public class WXPayManager {

    public static String getVersion() {
        return "6.8.0";
    }
}
