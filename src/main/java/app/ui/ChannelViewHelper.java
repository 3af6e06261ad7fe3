/*
 * Static one-call wrappers: one turns off a view's default focus highlight, another hides a
 * notification channel's badge, and noop does nothing.
 */
package app.ui;

import android.app.NotificationChannel;
import android.view.View;

public final class ChannelViewHelper {
    public static void disableFocusHighlight(View view) {
        view.setDefaultFocusHighlightEnabled(false);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void noop() {}
}
