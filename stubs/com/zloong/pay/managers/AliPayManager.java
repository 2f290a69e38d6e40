// Stand-in for the AliPayManager pay SDK wrapper: only its version is read here.
package com.zloong.pay.managers;

import android.content.Context;

public class AliPayManager {

    public static String getVersion(Context context) {
        return "15.8.17";
    }
}
