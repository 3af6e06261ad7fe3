package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in for the Yandex Mobile Ads SDK (mobileads) interstitial loader. Every load reports
 * "no fill" on the main thread.
 */
public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    /**
     * The context is ignored here.
     */
    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * The configuration's ad unit id is never read, so nothing is requested.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        final InterstitialAdLoadListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "Ad request completed successfully, but there are no ads available."));
                }
            });
        }
    }
}
