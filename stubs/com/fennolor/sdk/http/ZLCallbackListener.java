// Stand-in for the sign-in and billing SDK's listener for init, login and account events.
package com.fennolor.sdk.http;

public interface ZLCallbackListener {
    void onResponse(ZLSDKStatusCode code, String paramString);
}
