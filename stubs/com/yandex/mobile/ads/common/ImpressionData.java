package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) impression data.
 */
public interface ImpressionData {
    String getRawData();
}
