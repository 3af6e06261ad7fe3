/*
 * Receives the store's reply after BillingManager.handlePurchase acknowledges a purchase and only
 * logs its response code; the app unlock does not wait for this reply.
 */
package monetization;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Logs the store's answer to a purchase acknowledgement.
 */
public final class PurchaseAcknowledgedListener implements AcknowledgePurchaseResponseListener {
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        Log.d("BillingManager", "Acknowledge: " + result.getResponseCode());
    }
}
