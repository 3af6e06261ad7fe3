/*
 * Pairs an integer code with a description text.
 */
package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) request error.
 */
public class AdRequestError {
    public static final class Code {
        public static final int NO_FILL = 4;

        private Code() {
        }
    }

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
