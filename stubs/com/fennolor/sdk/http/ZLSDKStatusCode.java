// Stand-in for the sign-in and billing SDK's status codes, as its listeners receive them.
package com.fennolor.sdk.http;

public enum ZLSDKStatusCode {
    INIT_SUCCESS(1000),
    INIT_PARAMETER_ERROR(1001),
    INIT_NO_NETWORK(1002),
    INIT_GET_SIG_ERROR(1003),
    INIT_INITING(1004),
    INIT_UNINIT(1005),
    INIT_HTTP_DNS_ERROR(1006),
    LOGIN_SUCCESS(2000),
    LOGIN_WINDOWS_CLOSE(2001),
    LOGIN_FAIL_CONTEXT_ERROR(2002),
    CONTEXT_ERROR(2003),
    ACCOUNT_WRITE_OFF(2004),
    REFRESH_ACCOUNT_INFO(2005),
    PAY_SUCCESS(3000),
    PAY_FAIL(3001),
    TAPTAP_NO_UPDATE(4000);

    private final int code;

    ZLSDKStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
