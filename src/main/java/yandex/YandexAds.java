package yandex;

import android.app.Activity;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import ads.AdPreferences;
import ads.Callback;
import elmelio.utility.DateTime;

/**
 * Yandex banner and interstitial, the fallback when AdMob has nothing. Without a loaded
 * interstitial showInterstitial calls back at once, so a new game never waits for an ad.
 */
public final class YandexAds {
    private static YandexAds instance;

    public AdPreferences settings;
    public BannerAdView banner;
    public DateTime loadedAt;
    public Activity activity;
    public InterstitialAd interstitial;
    public String interstitialAdId;
    public int gamesStarted;

    public static synchronized YandexAds getInstance() {
        if (instance == null) {
            instance = new YandexAds();
        }
        // The settings are the current controller (a new main screen brings a new one).
        Object current = AdPreferences.current;
        if (current instanceof AdPreferences) {
            instance.settings = (AdPreferences) current;
        }
        return instance;
    }

    /** Counts started games; each start loads the next interstitial if none is ready. */
    public void onGameStart() {
        gamesStarted++;
        if (interstitial == null && activity != null && interstitialAdId != null) {
            loadInterstitial(activity, interstitialAdId);
        }
    }

    public void loadInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.interstitialAdId = adUnitId;
        InterstitialAdLoader loader = new InterstitialAdLoader(activity);
        loader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitial = ad;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                interstitial = null;
            }
        });
        loader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }

    /** Shows the loaded interstitial (adUnitId names the unit to load next) and calls done when it closes. */
    public void showInterstitial(Activity activity, final String adUnitId, final Callback done) {
        final InterstitialAd ad = interstitial;
        final boolean locked = settings == null || !settings.isAppUnlocked();
        if (ad == null || activity == null || !locked) {
            done.call(null);
            return;
        }
        interstitial = null;
        final Activity host = activity;
        ad.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                if (adUnitId != null) {
                    loadInterstitial(host, adUnitId);
                }
                done.call(null);
            }

            @Override
            public void onAdClicked() {
            }
        });
        ad.show(activity);
    }
}
