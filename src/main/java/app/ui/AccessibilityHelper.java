/*
 * Marks a view to be visited by accessibility traversal before the view with the given id.
 */
package app.ui;

import android.view.View;

public final class AccessibilityHelper {
    public static void setTraversalBefore(int viewId, View view) {
        view.setAccessibilityTraversalBefore(viewId);
    }
}
