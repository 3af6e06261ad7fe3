package app.ui;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    /**
     * applyDimension takes dp and returns pixels. For example, 16 at density 2.0
     * gives 32.
     */
    public static float dpToPixels(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
