package com.yandex.mobile.ads.interstitial;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) interstitial event listener.
 */
public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdDismissed();

    void onAdClicked();
}
