// Stand-in for the sign-in and billing SDK's pay listener and its pay type and error codes.
package com.fennolor.sdk.http;

import java.util.HashMap;

public interface ZLPayCallbackListener {
    void onResponse(ZLSDKStatusCode code, HashMap<String, String> params);

    enum PayTypeEnum {
        ANDROID("android");

        private final String value;

        PayTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    enum PayErrorCodeEnum {
        PAY_PARAMS_ERROR("1");

        private final String value;

        PayErrorCodeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
