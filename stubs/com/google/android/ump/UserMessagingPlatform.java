/*
 * Each consent update succeeds offline and sets privacy options to REQUIRED; canRequestAds follows
 * that status, not real consent as in the SDK.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform SDK (user-messaging-platform) entry point. One
 * consent state per process; the privacy options form "shows" and is dismissed at once, without
 * an error, on the main thread.
 */
public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                private PrivacyOptionsRequirementStatus status = PrivacyOptionsRequirementStatus.UNKNOWN;

                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                        final OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                    status = PrivacyOptionsRequirementStatus.REQUIRED;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onConsentInfoUpdateSuccess();
                        }
                    });
                }

                @Override
                public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
                    return status;
                }

                @Override
                public boolean canRequestAds() {
                    return status != PrivacyOptionsRequirementStatus.UNKNOWN;
                }
            };
        }
        return consentInformation;
    }

    /**
     * Shows no form and reports dismissal with a null error.
     */
    public static void showPrivacyOptionsForm(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
