/*
 * Base activity that game screens extend to share window setup, banner and interstitial ads,
 * rating and share prompts, unlock flows and screenshot sharing. Nearly every method reads or
 * writes the protected settings object, so it must be assigned before any of them runs. Prompts
 * and ads interact through settings flags: showing the review or share prompt with handleAds set
 * marks the full-screen ad as shown today, which makes a later HandleAds(true) skip the
 * interstitial. Subclasses supply the banner and the interstitial unit id by overriding getAdView
 * and getFullScreenAdID; both return null here, which turns those ad parts off.
 */
package elmelio.games.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.GameStatsDialog;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.ui.games.dialogs.TextInputDialog;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;
import elmelio.utility.TextInputListener;

public abstract class ExtendedGameActivity extends BaseGameActivity {
    protected BoardGameManager gameManager;
	protected BoardGameSettings settings;

	/**
	 * Returning null or an empty string makes HandleAds skip the interstitial entirely.
	 */
	public String getFullScreenAdID() {
		return null;
	}

    /**
     * Runs the full-screen setup first, because its title-feature request must come before content
     * is set, then keeps the display awake while this window is shown.
     */
    public void prepareWindow() {
        prepareFullScreen();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void prepareFullScreen() {
        // Android only accepts window feature requests before setContentView, so this must run
        // early in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
	
	private InterstitialAd interstitialAd = null;	
	/**
	 * Set just before the interstitial is shown; the banner's onAdLoaded reads it so a banner that
	 * loads later stays hidden behind the full-screen ad.
	 */
	volatile boolean interstitialShown = false;


    public void showReviewDialog() {
        showReviewDialog(true);
    }

	public void showReviewDialog(boolean handleAds) {
		// Prompts only from the fifth launch on (count above 4), while the app is not yet rated or
		// reviewed and a network is available; otherwise nothing happens.
		if (settings.getLounchingCount() > 4 && !settings.getIsAppRatedOrReviewed() &&
                settings.isNetworkAvailable()) {
            // Marking the full-screen ad as shown today keeps HandleAds(true) from also loading an
            // interstitial over this prompt.
            if (handleAds)
			    settings.setIsFullAdShownToday();
            if (settings.getShowDialog("showReviewDialog", true)) {
                settings.setShowDialog("showReviewDialog", true);
                final ExtendedGameActivity activity = this;
                // The dialog is posted 500 ms later on the calling thread's looper, so this must
                // be called from a thread that has one, such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomResponseDialog.show(activity, R.string.term_notification_header, R.string.term_message_invite_rate_share,
                                R.string.term_button_review, R.string.term_button_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // btnReview_Click sets the rated-or-reviewed flag, so the
                                        // check above stops any later prompt.
                                        btnReview_Click(v);
                                    }
                                }, null, settings, "showReviewDialog", false);
                    }
                }, 500);
            }
			
		}
	}
	
	/**
	 * Returning null skips banner loading in HandleAds; unlockApp calls setVisibility on this
	 * result directly, so subclasses that use unlockApp must return a view.
	 */
	public AdView getAdView() {
		return null;
	}
    protected void HandleAds() {
        HandleAds(true);
    }

	/**
	 * Does nothing once the app is unlocked or an ad was already clicked today.
	 */
	protected void HandleAds(boolean showFullAdOnce) {
		// Show ads
		if (!settings.isAppUnlocked() && !settings.getIsAdClickToday()) {
			AdView adView = getAdView();
			AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice("0123456789ABCDEF")
	        .build();
			// Start loading the ad in the background.
			if (adView != null) {
				adView.loadAd(adRequest);
				final Activity activity = this;
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						// Counts the click, then hides the banner 30000 ms later through a
						// one-shot timer tied to this activity.
						settings.addAdClickCount();
						ActivityTimer.StartOnce(activity, 30000, new GeneralListener() {				
							@Override
							public void OnEvent(Object serder) {
								// Hide ads
								adView.setVisibility(View.GONE);
							}
						});
					}
					
					@Override
					public void onAdLoaded() {
						// A banner that finishes loading after the interstitial was shown stays
						// hidden.
						if (!interstitialShown)
							adView.setVisibility(View.VISIBLE);
					}
				});
			}
			String id = getFullScreenAdID();
			// With showFullAdOnce true the interstitial loads only if none was marked shown today;
			// with false the daily flag is ignored and isFullAdShownBefore() must be at least
			// 60000 instead. Example: false with a value of 45000 skips it, while 60000 or more
			// loads it.
			if (id != null && id.length() > 0 && 
                    (!showFullAdOnce || !settings.isFullAdShownToday()) && 
                    (showFullAdOnce || settings.isFullAdShownBefore() >= 60000)) {
                final InterstitialAd interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(id);
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitial.loadAd(interstitialRequest);

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as it loads, but only outside online multiplayer
                        // and while not signed in; otherwise the loaded ad is not shown.
                        if (!settings.getIsOnlineMultiplayer() && !isSignedIn()) {
                            // Recording the showing makes later HandleAds(true) calls skip the
                            // interstitial today; the banner is hidden so it does not sit under
                            // it.
                            settings.setIsFullAdShownToday();
                            AdView view = getAdView();
                            if (view != null)
                                view.setVisibility(View.GONE);
                            interstitialShown = true;
                            interstitial.show();
                        }
                    }

                });
			}
		}    		  
	}

	// Share the app with a friend
    public void RecommendToFriend() {
		// Any failure, such as no app able to take the share, is swallowed and the call simply
		// does nothing.
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");		 
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, settings.getTranslation(R.string.app_name));
			// The text is the translated invitation, a blank line, then the store listing link
			// built from this package name.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, settings.getTranslation(R.string.term_text_try_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());		 
			startActivity(Intent.createChooser(sharingIntent, settings.getTranslation(R.string.term_menu_recommend_friend)));
		} catch (Exception e) {
			// Ignore ...
		}
    }

    /**
     * The typed code is upper-cased before comparison, so only all-upper-case entries can match; a
     * null or empty array shows no dialog at all.
     */
    public void unlockApp(String[] passwords) {
        if (passwords != null && passwords.length != 0) {
            final String[] localpasswords = passwords;
            final ExtendedGameActivity activity = this;
            TextInputDialog.show(this, R.string.term_message_enter_unlock_code,
                    R.string.term_button_ok, R.string.term_button_cancel, new TextInputListener() {
                        @Override
                        public void onInput(String v) {
                            boolean passed = false;
                            for (String password : localpasswords) {
                                if (v != null && v.toUpperCase().equals(password)) {
                                    passed = true;
                                    settings.unlockApp();
                                    getAdView().setVisibility(View.GONE);
                                    CustomDialog.show(activity, R.string.term_notification_header, R.string.term_message_app_unlocked, R.string.term_button_ok);
                                }
                            }
                            // The failure dialog appears only when no entry matched the input.
                            if (!passed)
                                CustomDialog.show(activity, R.string.term_notification_header, R.string.term_message_incorrect_code, R.string.term_button_ok);
                        }
                    }, null);
        }
    }

	/**
	 * Same flow with a single code: the input is upper-cased, so the code must be upper case to
	 * ever match, and a null input shows the failure dialog.
	 */
	public void unlockApp(String password) {
		final String localpassword = password;
		final ExtendedGameActivity activity = this;
		TextInputDialog.show(this, R.string.term_message_enter_unlock_code,
				R.string.term_button_ok, R.string.term_button_cancel, new TextInputListener() {					
					@Override
					public void onInput(String v) {
						if (v != null && v.toUpperCase().equals(localpassword)) {
							settings.unlockApp();
							getAdView().setVisibility(View.GONE);
							CustomDialog.show(activity, R.string.term_notification_header, R.string.term_message_app_unlocked, R.string.term_button_ok);
						}
						else
							CustomDialog.show(activity, R.string.term_notification_header, R.string.term_message_incorrect_code, R.string.term_button_ok);
					}
				}, null);
	}
	
	public void btnStats_Click(View v) {
		GameStatsDialog.show(this, settings, null);
	}
	
	/**
	 * Returning false keeps the standard options menu from opening; ShowMenu, empty here, is what
	 * subclasses override to show their own.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		ShowMenu();
		return false;
	}
	
	public void onRefreshMenu() {
		
	}
	
	public void ShowMenu() {
		
	}
	
	public void btnMenu_Click(View v) {
		ShowMenu();
	}
	
	public void btnReview_Click(View v) {
		try {
			// The flag is set before launching the store, so the review prompt stops even if the
			// launch throws and is ignored.
			settings.setIsAppRatedOrReviewed(true);
			
			Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());  
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(goToMarket);
		} catch (Exception e) {
			// Ignore ...
		}
	}
	
	public void btnOtherApps_Click(View v) {
		try {
			// Also sets the rated-or-reviewed flag, which likewise stops showReviewDialog from
			// prompting again.
			settings.setIsAppRatedOrReviewed(true);
			
			Uri marketUri = Uri.parse("market://search?q=pub:Sample Developer");  
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(goToMarket);
		} catch (Exception e) {
			// Ignore ...
			e.printStackTrace();
		}
	}
	
	public boolean isPhoneDimen() {
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		int height = display.getHeight();
		
		// True for a tall portrait screen: 1920x1080 gives 1.78, at or above 5/3 (1.67), so true;
		// 1280x800 gives 1.6, so false. In landscape the ratio is below 1, so false.
		if ((float) height / (float) width >= 5f / 3f) {
		    return true;
		}
		return false;
	}

    public void showShareDialog() {
        showShareDialog(true);
    }

	public void showShareDialog(boolean handleAds) {
		// Prompts from the eighth launch on (count above 7) while getIsAddShared is false; unlike
		// the review prompt, no network check is made.
		if (settings.getLounchingCount() > 7 && !settings.getIsAddShared()) {
            if (handleAds)
			    settings.setIsFullAdShownToday();
            if (settings.getShowDialog("showShareDialog", true)) {
                settings.setShowDialog("showShareDialog", true);
                final ExtendedGameActivity activity = this;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomResponseDialog.show(activity, R.string.term_notification_header, R.string.term_message_invite_share,
                                R.string.term_button_share, R.string.term_button_later, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The shared flag is set before the chooser opens, so it
                                        // stays set even if the user cancels.
                                        settings.setIsAppShared(true);
                                        RecommendToFriend();
                                    }
                                }, null, settings, "showShareDialog", false);
                    }
                }, 300);
            }
		}
	}

    public void unlockWithAppTurbo() {
        // Only a locked app is changed; it is unlocked without asking, and the message is fixed
        // English text rather than a translation.
        if (!settings.isAppUnlocked()) {
            if (isAppturboUnlockable(this)) {
                settings.unlockApp();
                CustomDialog.show(this, "Notification", "You have now unlocked ad-free app version, thanks to App of the Day", "OK");
            }
        }
    }

    public static boolean isAppturboUnlockable(Context context) {
        // Returns true as soon as any installed package matches one of the three names, compared
        // case-insensitively.
        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);

        for (PackageInfo pi : apps) {
            // search for any of 3 AppsTurbo for unlocking ad-free
            if (pi.packageName.equalsIgnoreCase("com.appturbo.appturboCA2015") || pi.packageName.equalsIgnoreCase("com.appturbo.appoftheday2015") || pi.packageName.equalsIgnoreCase("com.appturbo.appofthenight")) {
                return true;
            }
        }

        // if App Turbo was not found, check for external AppsTurbo
        Intent findAppsTurbo = new Intent(Intent.ACTION_VIEW);
        findAppsTurbo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        findAppsTurbo.setData(Uri.parse("appturbo://check"));
        // Fallback: true when at least one installed activity accepts a VIEW intent for that URI,
        // even if none of the listed packages is present.
        List<ResolveInfo> lst = context.getPackageManager().queryIntentActivities(findAppsTurbo, PackageManager.MATCH_DEFAULT_ONLY);
        if (lst.size() > 0)
            return true;

        return false;
    }

    /**
     * Narrower than isAppturboUnlockable: only the first two package names, and no intent
     * fallback.
     */
    public static boolean isAppturboNightUnlockable(Context context) {
        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);

        for (PackageInfo pi : apps) {
            if (pi.packageName.equalsIgnoreCase("com.appturbo.appturboCA2015") || pi.packageName.equalsIgnoreCase("com.appturbo.appoftheday2015")) {
                return true;
            }
        }
        return false;
    }
	
	public void shareScreenshot(View view) {
		String state = Environment.getExternalStorageState();
		// Does nothing unless external storage is mounted for reading and writing.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			
			File picDir = new File (Environment.getExternalStorageDirectory() + "/screenshots");
			if (!picDir.exists())
				picDir.mkdir();
			
			// Renders the view into its drawing cache to capture it; the cache is destroyed at the
			// end whether or not saving worked.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			Bitmap bitmap = view.getDrawingCache();

			// The fixed name means each call replaces the previous screenshot, because
			// FileOutputStream truncates an existing file.
			String fileName = "Solved!.jpg";
			File picFile = new File (picDir + "/" + fileName);

			try {
				picFile.createNewFile();
				FileOutputStream picOut = new FileOutputStream(picFile);
				try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
				// JPEG at quality 100; the chooser is offered only if compress reports success.
				boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, picOut);
				if (saved){

					// Share the saved screenshot
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("image/jpeg");
					Uri uri = Uri.fromFile(new File (picDir + "/" + fileName));
					sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(sharingIntent, settings.getTranslation(R.string.term_menu_recommend_friend)));
				}
				picOut.flush();
				} finally {
				// Closed in finally so the stream is released even when compression or the share
				// launch throws.
				picOut.close();
				}
			}
			catch (Exception e) {
				// Any failure is printed and dropped; the user gets no feedback.
				e.printStackTrace();
			}
			view.destroyDrawingCache();
		}
	}
}
