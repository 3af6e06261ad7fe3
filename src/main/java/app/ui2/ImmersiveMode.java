/*
 * Hides the status and navigation bars in sticky immersive mode when enabled is set and the stored
 * preference allows it. Each call re-reads the preference into immersive, which MessageDialog.show
 * checks. While enabled is false, immersive keeps its last value, which starts out false.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

public final class ImmersiveMode
{
    public static boolean enabled;
    public static boolean immersive;

    public static void applyImmersiveMode (Window window)
    {
        if (!enabled)
        {
            return;
        }

        Context context = window.getContext();

        SharedPreferences prefs = context.getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
        immersive = prefs.getBoolean("KEY_IMMERSIVE_MODE", false);

        if (!immersive)
        {
            return;
        }

        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        window.getDecorView().setSystemUiVisibility(options);
    }
}
