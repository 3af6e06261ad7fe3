package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) interstitial. The stand-in loader never
 * hands one out.
 */
public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
