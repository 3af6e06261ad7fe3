/*
 * Wraps the activity's private SharedPreferences file "Preferences" in typed getters and setters
 * for app-wide flags: sound, language, share and rating state, launch counting, per-dialog show
 * flags, unlock and developer mode. The constructor registers itself as the static main instance
 * and caches the audio, accessibility and connectivity services and the resources. As a result,
 * getMainInstance returns null until an instance is constructed, and after that it returns the
 * most recently constructed one. Every setter writes synchronously with commit. Some getters also
 * write: reading the first-launch flag, the launch count or the first-launch date stores a value
 * back.
 */
package elmelio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.accessibility.AccessibilityManager;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

import serialization.ObjectSerializer;
import elmelio.utility.DateTime;
import elmelio.utility.StringUtils;

public class AppSettings
{
	/**
	 * Holds the most recently constructed instance; it is assigned only in the constructor.
	 */
	private  static AppSettings instance = null;

	public static boolean UseTalkBack = false;
	
	protected Context context = null;
	public SharedPreferences Preferences = null;
	protected Resources AppResources = null;
	public AudioManager Audio = null;
	protected ConnectivityManager Connectivity = null;
	public boolean IsFree;

	private final String PlaySoundsKey = "PlaySounds";
	
	@SuppressWarnings("unused")
	private String defaultLanguage = "";
	
	private final String LanguageKey = "Language";
	
	private final String IsAppSharedKey = "IsAppSharedKey";
	
	private final String IsAppRatedOrReviewedKey = "IsAppRatedOrReviewed";
	
	private final String UseLocationServicesKey = "UseLocationServices";
	
	private final String IsFirstLounchingKey = "IsFirstLounching";
	private int lounchingCount = -1;
	private final String LounchingCountKey = "LounchingCount";
	private final String FirstLounchingDateKey = "FirstLounchingDate";
	
	
	private final String TrialCounterKey = "TrialCounter";
	
	private Map<String, Boolean> showDialogData = null;
	private final String ShowDialogDataKey = "ShowDialogDataKey";
	
	private final String AppUnlockedKey = "AppUnlocked";
	
	private final String IsDeveloperModeKey = "IsDeveloperModeKey";
	
	private final String ShowCountersKey = "ShowCountersKey";
	
	private final String TalkBackKey = "TalkBackKey";
	
	protected AccessibilityManager Accessibility;
	
	public static AppSettings getMainInstance()
	{
		return instance;
	}

	public static boolean isAppInstalled(Activity context, String uri)
	{
		PackageManager packageManager = context.getPackageManager();
		boolean app_installed = false;
		try
		{
			// getPackageInfo throws NameNotFoundException when no package with that name is
			// installed, and the catch turns that into false.
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}

	public AppSettings(Activity activity)
	{
		context = activity;
		instance = this;
		Audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		Accessibility = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		Connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Preferences = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		AppResources = activity.getResources();
	}
	
	public boolean isNetworkAvailable()
	{
	    // Returns true whenever the system reports an active network; the returned NetworkInfo is
	    // not inspected any further.
	    NetworkInfo networkInfo = Connectivity.getActiveNetworkInfo();
	    return networkInfo != null;
	}
	
	public boolean isAccessibilityEnabled()
	{
		// The null check covers the case where the accessibility service lookup returned null.
		return Accessibility != null && Accessibility.isEnabled();
	}
	
	public String getTranslation(int termResourceID)
	{
		return AppResources.getString(termResourceID);
	}
	
	public static String translate(Context context, int termResourceID)
	{
		return context.getResources().getString(termResourceID);
	}
	
	public String translate(int termResourceID)
	{
		return AppResources.getString(termResourceID);
	}
	
	// Sounds
	public boolean getPlaySounds()
	{
		return Preferences.getBoolean(PlaySoundsKey, true);
	}

	public void setPlaySounds(boolean value)
	{
		Preferences.edit().putBoolean(PlaySoundsKey, value).commit();
	}
	
	public String getDefaultLanguage()
	{
		return "en";
	}
	
	// Language
	public String getLanguage()
	{
		// Falls back to "en" when no language has been stored.
		return Preferences.getString(LanguageKey, getDefaultLanguage());
	}

	public void setLanguage(String value)
	{
		Preferences.edit().putString(LanguageKey, value).commit();
	}

	public boolean getIsEnglish()
	{
		return "en".equals(getLanguage());
	}

	public void setIsEnglish(boolean value)
	{
		// Passing false changes nothing. A language is chosen only by passing true to one of these
		// setters, and each one overwrites the single stored language code.
		if (value)
			setLanguage("en");
	}

	
	public boolean getIsRussian()
	{
		return "ru".equals(getLanguage());
	}

	public void setIsRussian(boolean value)
	{
		if (value)
			setLanguage("ru");
	}
	
	public boolean getIsPolish()
	{
		return "pl".equals(getLanguage());
	}

	public void setIsPolish(boolean value)
	{
		if (value)
			setLanguage("pl");
	}
	
	public boolean isBrazilianLocale()
	{
		boolean isPortugese = false;
		if (context != null)
		{
			String locale = context.getResources().getConfiguration().locale.getCountry();
			if (locale != null)
			{
				// The country code is upper-cased and checked with contains, so "br" and "BR" both
				// count as Brazilian.
				locale = locale.toUpperCase();
				if (locale.contains("BR"))
				{
					isPortugese = true;
				}
			}
		}
		
		return isPortugese;
	}

	public boolean getIsAddShared()
	{
		return Preferences.getBoolean(IsAppSharedKey, false);
	}

	public void setIsAppShared(boolean value)
	{
		Preferences.edit().putBoolean(IsAppSharedKey, value).commit();
	}
	
	public boolean getIsAppRatedOrReviewed()
	{
		return Preferences.getBoolean(IsAppRatedOrReviewedKey, false);
	}

	public void setIsAppRatedOrReviewed(boolean value)
	{
		Preferences.edit().putBoolean(IsAppRatedOrReviewedKey, value).commit();
	}
	
	public boolean getUseLocationServices()
	{
		return Preferences.getBoolean(UseLocationServicesKey, true);
	}

	public void setUseLocationServices(boolean value)
	{
		Preferences.edit().putBoolean(UseLocationServicesKey, value).commit();
	}

	public boolean getIsFirstLounching()
	{
		// The first call returns true and stores false, so every later call, in this run and in
		// later runs, returns false; callers should read it once and keep the result.
		boolean res = Preferences.getBoolean(IsFirstLounchingKey, true);
		if (res)
		{
			Preferences.edit().putBoolean(IsFirstLounchingKey, false).commit();
		}
		return res;
	}
	
	public int getLounchingCount()
	{
		// -1 means the count has not yet been computed by this object. The first call reads the
		// stored count (default 1), adds one, stores the new value and caches it; later calls
		// return the cache. Example: on a fresh install the count is stored as 2 and 2 is
		// returned; on the next launch 2 is read and 3 is returned.
		if (lounchingCount == -1)
		{
			lounchingCount = Preferences.getInt(LounchingCountKey, 1) + 1;
			Preferences.edit().putInt(LounchingCountKey, lounchingCount).commit();
		}
		
		return lounchingCount;
	}
	
	public DateTime getFirstLounchingDate()
	{
		// When no date is stored, the current time is used, and the value is written back either
		// way, so the first call fixes the first-launch date for good.
		long value = Preferences.getLong(FirstLounchingDateKey, DateTime.Now().getTicks());
		Preferences.edit().putLong(FirstLounchingDateKey, value).commit();
		return new DateTime(value);
	}
	
	public int getTrialCounter()
	{
		return Preferences.getInt(TrialCounterKey, 0);
	}
	
	public void setTrialCounter(int value)
	{
		Preferences.edit().putInt(TrialCounterKey, value).commit();
	}
	
	public boolean getIsInTrialMode()
	{
		return false;
	}
	
	public boolean getShowDialog(String dialogKey, boolean defaultValue)
	{
		// Loads the map lazily on first use. If nothing is stored, the new empty Hashtable stays
		// in place and the default is returned. If deserialization throws, the exception is
		// printed and the map also stays empty, so every key then reads its default.
		if (showDialogData == null)
		{
			showDialogData = new Hashtable<String, Boolean>();
			String data = Preferences.getString(ShowDialogDataKey, "");
			if (StringUtils.IsNullOrEmpty(data))
			{
				return defaultValue;
			}
			
			try
			{
				// Unchecked cast: the stored string must hold a serialized Hashtable<String,
				// Boolean>.
				showDialogData = (Hashtable<String, Boolean>) ObjectSerializer
						.deserialize(data);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
			
		if (showDialogData.containsKey(dialogKey))
		{
			defaultValue = showDialogData.get(dialogKey);
		}	
		
		return defaultValue;
	}
	
	public void setShowDialog(String dialogKey, boolean value)
	{
		// Reading first guarantees the map is loaded and non-null before put. Nothing is written
		// when the effective value is already the requested one; for example, setting true on an
		// absent key writes nothing, because an absent key already reads as true here.
		boolean currentValue = getShowDialog(dialogKey, true); 
		if (currentValue != value)
		{
			showDialogData.put(dialogKey, value);
			try
			{
				// The whole map is re-serialized and stored as one string under one key.
				String data = ObjectSerializer.serialize((Serializable) showDialogData);
				Preferences.edit().putString(ShowDialogDataKey, data).commit();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public boolean isVIP()
	{
		// isAppUnlocked already includes developer mode, so the second check only repeats it.
		return isAppUnlocked() || isDeveloperMode();
	}
	
	public boolean isAppUnlocked()
	{
		return Preferences.getBoolean(AppUnlockedKey, false) || isDeveloperMode();
	}
	
	public void unlockApp()
	{
		Preferences.edit().putBoolean(AppUnlockedKey, true).commit();
	}
	
	// Developer mode
	public boolean isDeveloperMode()
	{
		return Preferences.getBoolean(IsDeveloperModeKey, false);
	}
	
	public void setDeveloperMode(boolean isDeveloper)
	{
		Preferences.edit().putBoolean(IsDeveloperModeKey, isDeveloper).commit();
	}
	
	public boolean showCounters()
	{
		return Preferences.getBoolean(ShowCountersKey, false);
	}
	
	public void showCounters(boolean show)
	{
		Preferences.edit().putBoolean(ShowCountersKey, show).commit();
	}
	
	// Talkback
	public boolean getTalkBack()
	{
		return Preferences.getBoolean(TalkBackKey, false);
	}
	
	public void setTalkBack(boolean value)
	{
		Preferences.edit().putBoolean(TalkBackKey, value).commit();
	}
}
