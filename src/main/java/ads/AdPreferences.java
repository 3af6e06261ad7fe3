/*
 * Stores ad and app state in SharedPreferences: ad-click counts and days, full-screen ad times, a
 * launch counter, per-key dialog flags and unlock flags. Each put is committed on its own edit, so
 * a method that stores several keys makes several synchronous commits. Dialog flags sit in one
 * Hashtable serialized to a single string preference, loaded lazily by shouldShowDialog and
 * written back whole by setShowDialog.
 */
package ads;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.accessibility.AccessibilityManager;

import android.app.Activity;

import java.util.Date;
import java.util.Hashtable;

import elmelio.ui.games.GameManager;
import elmelio.utility.DateTime;

import serialization.ObjectSerializer;

public class AdPreferences {
    /** The running app's settings store (its CheckersGameController), set by the main screen. */
    public static GameManager current;
    public static boolean specMode;
    public static boolean unlocked;
    /** Set while a game against an online opponent runs. */
    public static boolean isOnlineGame;
    public Activity activity;
    public AccessibilityManager accessibilityManager;
    public AudioManager audioManager;
    public ConnectivityManager connectivityManager;
    public Hashtable dialogFlags;
    public int launchCount;
    public SharedPreferences prefs;
    public Resources resources;

    /**
     * A missing count starts at 0, so the first click stores 1; AdClickKey gets the
     * DateTime.today() millis that wasAdClickedToday compares against.
     */
    public final void recordAdClick() {
        int adClicks = this.prefs.getInt("AdClickCountKey", 0);
        this.prefs.edit().putInt("AdClickCountKey", adClicks + 1).commit();
        long today = DateTime.today().date.getTime();
        this.prefs.edit().putLong("AdClickKey", today).commit();
        long now = DateTime.now().date.getTime();
        this.prefs.edit().putLong("AdClickTimeKey", now).commit();
    }

    public final boolean wasAdClickedToday() {
        long lastAdClick = this.prefs.getLong("AdClickKey", 0);
        Date date = new Date(lastAdClick);
        // Truncates the stored instant to the start of its day in the default time zone; with no
        // click recorded the default 0 maps to the epoch's day, so the result is false.
        Date clickDate = new Date(date.getYear(), date.getMonth(), date.getDate());
        long clickDay = new DateTime(clickDate.getTime()).date.getTime();
        long today = DateTime.today().date.getTime();
        return clickDay == today;
    }

    public final int getLaunchCount() {
        // Works only while launchCount is -1: a stored 4 becomes 5, which is cached and saved; any
        // other value is returned as is, so repeated calls count one launch.
        if (launchCount == -1) {
            int lounchCount = prefs.getInt("LounchingCount", 0);
            lounchCount = lounchCount + 1;
            launchCount = lounchCount;
            prefs.edit().putInt("LounchingCount", lounchCount).commit();
        }
        return launchCount;
    }

    public final boolean shouldShowDialog(String key) {
        if (dialogFlags == null) {
            dialogFlags = new Hashtable();
            String strData = prefs.getString("ShowDialogDataKey", "");
            // With no stored string the empty table stays cached and every key reads as true.
            if (CoreUtils.isNullOrEmpty(strData)) {
                return true;
            }
            try {
                dialogFlags = (Hashtable) ObjectSerializer.deserialize(strData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dialogFlags.containsKey(key)) {
            return (Boolean) dialogFlags.get(key);
        }
        return true;
    }

    public final boolean isAppUnlocked() {
        // Any one of the three flags unlocks the app; an absent key reads as false.
        return prefs.getBoolean("AppUnlocked", false) || prefs.getBoolean("DEV", false) || prefs.getBoolean("SPEC", false);
    }

    /** No ads are shown: the app is unlocked. */
    public final boolean isAdFree() {
        return isAppUnlocked();
    }

    public final boolean isRussianLocale() {
        if (this.activity == null) {
            return false;
        } else {
            String lang = this.activity.getResources().getConfiguration().locale.getLanguage();
            if (lang != null && lang.toUpperCase().equals("RU".toUpperCase())) {
                return true;
            }
            return false;
        }
    }


    public final boolean isNetworkAvailable() {
        return this.connectivityManager.getActiveNetworkInfo() != null;
    }

    public final void recordFullAdShown() {
        long dateToday = DateTime.today().date.getTime();
        long dateNow = DateTime.now().date.getTime();
        prefs.edit().putLong("IsFullAdShownTodayKey", dateToday).commit();
        prefs.edit().putLong("IsFullAdShownNowKey", dateNow).commit();
    }

    public final void setShowDialog(String key, boolean value) {
        // Calling shouldShowDialog first ensures dialogFlags exists; a value equal to the
        // effective flag writes nothing, so true on an absent key is never stored.
        if(shouldShowDialog(key) != value) {
            dialogFlags.put(key, value);
            try {
                String str = ObjectSerializer.serialize(dialogFlags);
                prefs.edit().putString("ShowDialogDataKey", str).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Implemented by subclasses.
    public boolean isEnabled() {
        throw null;
    }
}
