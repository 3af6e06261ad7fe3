package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the User Messaging Platform SDK (com.google.android.ump:user-messaging-platform)
 * consent information. There is no consent server: an update request succeeds at once and
 * leaves the privacy options form required (as for a user in the EEA), so the app's privacy
 * options entry stays reachable.
 */
public interface ConsentInformation {
    enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    boolean canRequestAds();
}
