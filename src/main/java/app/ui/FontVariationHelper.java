/*
 * Clears a TextView's font variation settings by passing null.
 */
package app.ui;

import android.widget.TextView;

public final class FontVariationHelper {
    public static void clearFontVariation(TextView textView) {
        textView.setFontVariationSettings(null);
    }
}
