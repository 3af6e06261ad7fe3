package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) ad request: an empty value.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
