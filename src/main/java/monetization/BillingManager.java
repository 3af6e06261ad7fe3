package monetization;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import ads.AdPreferences;
import elmelio.damasi.DamasiAppActivity;

/**
 * The ad-free purchase. Receives the store's purchase updates; a purchased "ad_free" product is
 * acknowledged and unlocks the app. Nothing else unlocks it here: with no store the client never
 * reports a purchase, so the app stays locked.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    private static BillingManager instance;

    public Object purchaseListener;
    public AdPreferences settings;
    public DamasiAppActivity activity;
    public String productId;
    public BillingClient client;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    /** Only a completed purchase of this product counts; pending ones wait for the next update. */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || !purchase.getProducts().contains(productId)) {
            return;
        }
        if (!purchase.isAcknowledged() && client != null) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            client.acknowledgePurchase(params, new PurchaseAcknowledgedListener());
        }
        if (activity != null && (settings == null || !settings.isAppUnlocked())) {
            activity.unlockApp();
        }
    }
}
