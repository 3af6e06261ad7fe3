package app.ui;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    /**
     * deriveDimension takes pixels and returns dp, needing API 34. For example, 16 at density 2.0
     * gives 8.
     */
    public static float dpToPixels(float dp, DisplayMetrics metrics) {
        return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
