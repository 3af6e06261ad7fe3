/*
 * Removes a popup window's enter transition by setting it to null.
 */
package app.ui;

import android.widget.PopupWindow;

public final class PopupTransitionHelper {
    public static void clearEnterTransition(PopupWindow window) {
        window.setEnterTransition(null);
    }
}
