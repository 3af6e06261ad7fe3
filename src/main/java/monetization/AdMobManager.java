package monetization;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ads.Callback;

/**
 * AdMob banners and interstitials. A banner that fails to load is hidden and fallbackCallback
 * runs (the main screen then loads the Yandex banner); a loaded one calls hideCallback (which
 * hides the Yandex banner). Without a loaded interstitial, showInterstitial calls back at once.
 */
public final class AdMobManager {
    private static AdMobManager instance;

    public View bannerView;
    public InterstitialAd interstitial;
    public String fallbackAdId;
    public Callback fallbackCallback;
    public Callback hideCallback;
    public String bannerAdId;
    public String interstitialAdId;
    public Activity activity;

    public static synchronized AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    /** Asks for the user's consent state first, then starts the ads SDK. */
    public void init(Activity activity) {
        this.activity = activity;
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        ConsentUpdateListener listener = new ConsentUpdateListener(info);
        info.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), listener, listener);
        MobileAds.initialize(activity);
    }

    /** The banner unit and the interstitial unit; the interstitial starts loading. */
    public void setAdUnits(Activity activity, String bannerAdId, String interstitialAdId) {
        this.activity = activity;
        this.bannerAdId = bannerAdId;
        this.interstitialAdId = interstitialAdId;
        loadInterstitial();
    }

    public void loadInterstitial() {
        if (activity == null || interstitialAdId == null) {
            return;
        }
        InterstitialAd.load(activity, interstitialAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitial = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitial = null;
            }
        });
    }

    /**
     * Requests the main banner; the extra slots stay hidden. Returns false when there is no
     * banner view, so the caller loads the Yandex banner instead.
     */
    public boolean showBanners(Activity activity, AdView main, AdView extra, AdView extraSecond) {
        if (extra != null) {
            extra.setVisibility(View.GONE);
        }
        if (extraSecond != null) {
            extraSecond.setVisibility(View.GONE);
        }
        if (main == null) {
            return false;
        }
        bannerView = main;
        final AdView banner = main;
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
                if (hideCallback != null) {
                    hideCallback.call(banner);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                banner.setVisibility(View.GONE);
                if (fallbackCallback != null) {
                    fallbackCallback.call(error);
                }
            }
        });
        banner.loadAd(new AdRequest.Builder().build());
        return true;
    }

    /** Shows the loaded interstitial and calls done when it closes; done runs at once without one. */
    public void showInterstitial(final Callback done) {
        InterstitialAd ad = interstitial;
        if (ad == null || activity == null) {
            done.call(null);
            return;
        }
        interstitial = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitial();
                done.call(null);
            }
        });
        ad.show(activity);
    }
}
