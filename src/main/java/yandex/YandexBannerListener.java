/*
 * Banner events act on the banner view and settings held by the shared YandexAds object, read
 * afresh on each event, so a banner or settings attached there later still applies; load events
 * change the banner's visibility, and the three remaining events do nothing.
 */
package yandex;

import android.app.Activity;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import elmelio.utility.DateTime;

/**
 * Yandex banner events: a loaded banner shows, a failed one hides; a click is counted as an ad
 * click in the settings.
 */
public final class YandexBannerListener implements BannerAdEventListener {
    public final YandexAds ads;
    public final Activity activity;

    public YandexBannerListener(YandexAds ads, Activity activity) {
        this.ads = ads;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (ads.banner != null) {
            ads.banner.setVisibility(View.VISIBLE);
        }
        // Stamped even when no banner view is attached.
        ads.loadedAt = DateTime.now();
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        if (ads.banner != null) {
            ads.banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClicked() {
        // Settings stay null until getInstance finds a current AdPreferences; until then clicks go
        // unrecorded.
        if (ads.settings != null) {
            ads.settings.recordAdClick();
        }
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }
}
