package elmelio.games.services;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;

/**
 * Manage banner, interstitial and AdBuddiz ads
 */
public class AdsManager {
  /**
   * Singleton instance
   */
  private static AdsManager mInstance = null; 
  
  /**
   * The instance to banner object in the current activity
   */
  private AdView adBannerView = null;
  
  /**
   * Interstitial ad ID
   */
  private String mInterstitialAdID = null;
  
  /**
   * Current activity context
   */
  private Activity mContext = null;
  
  /**
   * The instance to interstitial ad is going to show in the current activity
   */
  private InterstitialAd interstitialAd = null;
  
  /**
   * The instance of the current game settings
   */
  private BoardGameSettings mSettings = (BoardGameSettings)BoardGameSettings.getMainInstance();
  
  /**
   * Private; the only instance comes from get().
   */
  private AdsManager() {}
  
  /**
   * Get a singleton instance of the class
   * 
   * @return singleton instance
   */
  public static AdsManager get() {
   
    // Created lazily on the first call, then reused for the whole process.
    if (mInstance == null) {
      mInstance = new AdsManager(); 
    }
    
    return mInstance;
  }
  
  /**
   * Hide an advertisement banner right now
   */
  public void hideBanner() {
    if (adBannerView != null)
      adBannerView.setVisibility(View.GONE);
  }
  
  /**
   * Show an advertisement banner
   * @param context current activity context
   * @param adView instance of the ad view placed on GUI
   */
  public void showBanner(final Activity context, AdView adView, final boolean hideAfterClick) {
    // No banner when the app is unlocked, or when hideAfterClick is set and an ad was already
    // clicked today. The stored banner reference is left unchanged in that case.
    if (mSettings.isAppUnlocked() || (hideAfterClick && mSettings.getIsAdClickToday())) 
      return;
    
    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("0123456789ABCDEF").build();
    
    if (adView == null)
      return;
    
    // Kept so hideBanner and showAdBuddizReward can hide this banner later.
    adBannerView = adView;
    
    adView.loadAd(adRequest);
    
    adView.setAdListener(new AdListener() {
      
      @Override
      public void onAdOpened() {
        
        // Opening the ad counts as a click. With hideAfterClick the banner is hidden 30 * 1000 =
        // 30000 ms later.
        mSettings.addAdClickCount();
        
        if (hideAfterClick) {
                
          ActivityTimer.StartOnce(context, 30 * 1000L, new GeneralListener() {
    
            @Override
            public void OnEvent(Object serder) {            
              adView.setVisibility(View.GONE);
            }      
          });
        }
      }
      
      @Override
      public void onAdLoaded() {
        // The banner becomes visible only once an ad has actually loaded.
        adView.setVisibility(View.VISIBLE);
      }
    });
  }
  
  /**
   * Whether ad click allowed
   * @return ad click allowed
   */
  public boolean isAdAllowed() {
    return !mSettings.isAppUnlocked() && !mSettings.getIsAdClickToday();
  }
  
  /**
   * Checks if ad show requst allowed
   * @return ad show allowed
   */
  public boolean isAdShowAllowed(final long periodInSec) {
    
    // isFullAdShownBefore() is compared in milliseconds. For example, periodInSec 60 needs a value
    // of at least 60000. Online multiplayer always suppresses full ads.
    return !mSettings.isAppUnlocked() && 
        !mSettings.getIsAdClickToday() &&
        !mSettings.getIsOnlineMultiplayer() && (mSettings.isFullAdShownBefore() >= periodInSec * 1000);        
  }
  
  /**
   * Return true if ad is filled in
   * @return true if ad is filled in
   */
  public boolean isAdAvailable() {
    return interstitialAd != null && interstitialAd.isLoaded();
  }
  
  /**
   * Should be called each time when advertisement has been seen or clicked
   */
  public void markShownAdToday() {
    mSettings.setIsFullAdShownToday();
  }
  
  /**
   * Prepare an adBuddiz ad
   * @param context
   */
  public void prepareAdBuddiz(Activity context, String applicationKey) {
    if (isAdAllowed()) {
      AdBuddiz.setPublisherKey(applicationKey);
      AdBuddiz.cacheAds(context);
    }
  }
  
  public boolean isAdBuddizRewardPrepared(Activity context) {
    return AdBuddiz.RewardedVideo.isReadyToShow(context);
  }
  
  public void prepareAdBuddizReward(Activity context) {
    if (isAdAllowed() && !isAdBuddizRewardPrepared(context))
      AdBuddiz.RewardedVideo.fetch(context);
  }
  
  /**
   * Prepares the interstitial advertisement object
   * @param context current activity context
   * @param adId advertisement ID
   */
  public void prepareInterstitial(Activity context, String adId) {        
    
    // Stored before the allow check so onAdClosed can reload with the latest context and ID.
    mInterstitialAdID = adId;
    mContext = context;
    
    if (!isAdAllowed() || adId == null || adId.length() <= 0)
      return;
    
    // The ad unit ID is fixed when the object is first created; later calls only load a new ad
    // into it.
    if (interstitialAd == null) {
      interstitialAd = new InterstitialAd(context);
      interstitialAd.setAdUnitId(adId);
    }

    // Create an ad request. Check logcat output for the hashed device ID to
    // get test ads on a physical device.
    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("0123456789ABCDEF").build();
    // Begin loading your interstitial.
    interstitialAd.loadAd(adRequest);
  }
  
  /**
   * Show ad by AdBuddiz network (interstitial only)
   * @param context current activity context
   */
  public void showAdBuddiz(final long periodInSec, Activity context) {
    // AdBuddiz serves only as a fallback while no interstitial is loaded. A shown ad is recorded
    // like an interstitial.
    if (!get().isAdShowAllowed(periodInSec) || isAdAvailable()) 
      return;
    
    if (AdBuddiz.isReadyToShowAd(context)) {
      AdBuddiz.showAd(context);        
      markShownAdToday();       
    }
  }
  
  /**
   * Show video reward (only by AdBuddiz)
   * @param context current activity context
   */
  public void showAdBuddizReward(Activity context) {
    // A period of 0 leaves only the unlocked, clicked-today and multiplayer checks.
    if (!get().isAdShowAllowed(0)) 
      return;
    
    if (AdBuddiz.RewardedVideo.isReadyToShow(context)) {
      AdBuddiz.RewardedVideo.show(context);
      // Watching a reward video is counted as an ad click.
      mSettings.addAdClickCount();
      
      //hide banner in the hope user will like ad we shown now
      if (adBannerView != null)
        adBannerView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Get a runnable that tries to show the interstitial advertisement
   * @param periodInSec minimal period since the previous full ad, in seconds
   * @return runnable showing the interstitial
   */
  public Runnable getInterstitialThread(final long periodInSec) {
     
    Runnable thread = new Runnable() {
      
      @Override
      public void run() {
        // No follow-up action when run from this runnable.
        showInterstitial(periodInSec, null);
      }
    };
    
    return thread;
  }
  
  /**
   * Just try to show interstitial ad
   * 
   * @param periodInSec minimal period since the previous full ad, in seconds
   * @param nextAction action invoked after ad closure, or at once if ad is not shown
   */
  public void showInterstitial(final long periodInSec, final GeneralListener nextAction) {
    // nextAction runs exactly once: at once when no ad is shown, otherwise from onAdClosed.
    boolean shown = showInterstitialHelper(periodInSec, nextAction);
    if (!shown && nextAction != null) {
      nextAction.OnEvent(null);
    }
  }
  
  /**
   * Try to show interstitial once if it is allowed, return immediately if not
   * @param periodInSec
   * @param nextAction
   */
  private boolean showInterstitialHelper(final long periodInSec, final GeneralListener nextAction) {
  
    boolean result = false;
    if (mSettings.isAppUnlocked() || mSettings.getIsAdClickToday())
      return result;
    
    if (interstitialAd != null && interstitialAd.isLoaded() && (!mSettings.getIsOnlineMultiplayer())) {
    
      // A null mInterstitialAdID means prepareInterstitial was never called.
      if (mInterstitialAdID != null && mSettings.isFullAdShownBefore() >= (periodInSec * 1000)) { 
      
        // Recorded before showing, so the period check restarts from this ad.
        mSettings.setIsFullAdShownToday();
        interstitialAd.show();
        
        interstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            
          }

          @Override
          public void onAdClosed(){
            // Loads the next interstitial as soon as this one closes, then continues with
            // nextAction.
            prepareInterstitial(mContext, mInterstitialAdID);
            
            if (nextAction != null)
              nextAction.OnEvent(null);
          }
        });
        result = true;
      }
    }
    
    return result;
  }
}
