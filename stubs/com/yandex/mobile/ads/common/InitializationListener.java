package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) initialisation listener.
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
