// Stand-in for the game host SDK's config parameter: a key and its string value.
package com.fennolor.sdk.core.param;

public class Param {
    private final String key;
    private final String value;

    /** The third argument is the host's "value is text" marker; the stand-in keeps every value as text. */
    public Param(String key, String value, boolean isString) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getStringValue() {
        return value;
    }
}
