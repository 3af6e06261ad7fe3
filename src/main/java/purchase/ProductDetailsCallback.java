/*
 * Receives the billing library's product-details answer. If the query succeeded and the manager
 * still has a client and an activity, it builds purchase parameters from the first returned
 * product and launches the purchase flow on the UI thread.
 */
package purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.List;

import monetization.BillingManager;

/**
 * Answer to the VIP menu's product query: the purchase flow opens for the first product found.
 * The result comes back through BillingManager.onPurchasesUpdated.
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final BillingManager billing;
    public final int kind;

    public ProductDetailsCallback(BillingManager billing, int kind) {
        this.billing = billing;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        // A failed query or a missing result ends here silently: no flow starts and nothing is
        // reported.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) {
            return;
        }
        List<ProductDetails> list = details.getProductDetailsList();
        // An empty product list, or a manager without a client or activity, also ends here. Only
        // list.get(0) is used, so any further products are ignored.
        if (list == null || list.isEmpty() || billing.client == null || billing.activity == null) {
            return;
        }
        ArrayList<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
        params.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(list.get(0))
                .build());
        // The flow is built on the calling thread and captured as final for the Runnable that
        // launches it.
        final BillingFlowParams flow = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(params)
                .build();
        // The answer may arrive off the UI thread; the flow is launched from it.
        billing.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billing.client.launchBillingFlow(billing.activity, flow);
            }
        });
    }
}
