// Stand-in for the TenPayManager pay SDK wrapper: only its version is read here.
package com.zloong.pay.managers;

public class TenPayManager {

    public static String getVersion() {
        return "1.0.3";
    }
}
