/*
 * Applies a font variation string to a TextView and registers broadcast receivers. Only senders
 * holding the Play Billing library broadcast permission can deliver to these receivers.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

public final class ReceiverFontHelper {
    public static void setFontVariation(TextView textView, String fontVariationSettings) {
        textView.setFontVariationSettings(fontVariationSettings);
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // A null handler makes onReceive run on the main thread; flags come unchanged from the
        // caller.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }
}
