package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform SDK (user-messaging-platform) consent form.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
