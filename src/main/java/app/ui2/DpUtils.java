/*
 * Converts dp to pixels: at 480 dpi, 10 dp becomes 480 / 160 * 10 = 30 px.
 */
package app.ui2;

import android.content.Context;

public final class DpUtils
{
    public static float dpToPx (Context context, float dp)
    {
        return context.getResources().getDisplayMetrics().densityDpi / 160f * dp;
    }
}
