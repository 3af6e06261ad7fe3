/*
 * Scales dp to pixels by system dpi over 160, truncating; 10 dp at 480 dpi gives 30.
 */
package ads

import android.content.res.Resources

object CommonUtils {

    @JvmStatic
    fun Int.dpToPx(): Int = (Resources.getSystem().displayMetrics.densityDpi / 160f * this).toInt()
}
