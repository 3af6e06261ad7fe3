/*
 * Serves as both the success and failure callback of one consent update request. Success wraps the
 * held ConsentInformation in a ConsentSource and publishes it through ConsentHolder; failure only
 * logs.
 */
package monetization;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import consent.ConsentSource;

/**
 * Stores the consent state once the consent SDK has updated it.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentInformation info;

    public ConsentUpdateListener(ConsentInformation info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentHolder.INSTANCE.consentInfo = new ConsentSource(info);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // Failure leaves ConsentHolder's consentInfo as it was; a null error logs the word null.
        Log.w("AdMobManager", "Consent update failed: " + (error != null ? error.getMessage() : null));
    }
}
