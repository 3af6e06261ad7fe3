package util;

import android.content.SharedPreferences;
import android.util.Log;

import com.yandex.mobile.ads.common.InitializationListener;

/**
 * Small shared helpers: a committed boolean preference write, a linear step between two key
 * frames, and (as an instance) the Yandex ads initialisation listener.
 */
public final class Easing implements InitializationListener {
    public final int kind;

    public Easing(int kind) {
        this.kind = kind;
    }

    /** Writes with commit(), so the value is stored before the call returns. */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /** The value at position between key frame index (value start) and the next (start + delta). */
    public static float interpolate(float position, int index, float delta, float start) {
        return start + (position - index) * delta;
    }

    @Override
    public void onInitializationCompleted() {
        Log.d("YandexAds", "SDK initialized");
    }
}
