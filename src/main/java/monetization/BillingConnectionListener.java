package monetization;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

/**
 * Connection to the store. The client is handed to the manager at once (onDestroy and the VIP
 * menu read it); once connected, earlier purchases are checked again.
 */
public final class BillingConnectionListener implements BillingClientStateListener, PurchasesResponseListener {
    public final BillingManager billing;
    public final BillingClient client;

    public BillingConnectionListener(BillingManager billing, BillingClient client) {
        this.billing = billing;
        this.client = client;
        billing.client = client;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(), this);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        billing.onPurchasesUpdated(result, purchases);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The client reconnects by itself (enableAutoServiceReconnection).
    }
}
