/*
 * Unlocks the app through in-app billing: setupLicense starts the billing helper asynchronously
 * and, once setup succeeds, checkLicense asks for owned purchases and calls unlockApp if the
 * license SKU is among them. purchaseLicense starts the buy flow, whose outcome comes back through
 * onActivityResult and must be forwarded to the helper there. unlockApp saves the unlocked flag in
 * the settings, then hides the ad view and refreshes the menu. The shared licenseHelper field is
 * set to null when setup fails or the helper is disposed, and every method checks it for null
 * first, so billing calls then do nothing.
 */
package elmelio.damasi;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import elmelio.damasi.billing.util.IabHelper;
import elmelio.damasi.billing.util.IabResult;
import elmelio.damasi.billing.util.Inventory;
import elmelio.damasi.billing.util.Purchase;
import elmelio.games.services.bt.BTBoardOnlineGameActivity;

public class DamasiBillingActivity extends BTBoardOnlineGameActivity {
		//In-Application BillingPurchaseHelper and license methods
		protected IabHelper licenseHelper;
		
		/**
		 * Setup finishes asynchronously, so the license check is started from the setup callback
		 * rather than right after startSetup returns.
		 */
		protected void setupLicense(){
			licenseHelper = new IabHelper(this, DamasiSettings.licenseKey);
			
			licenseHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) 
				{
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						Log.d("RCheckers", "Problem setting up In-app Billing: " + result);
						
						// With the helper cleared, purchaseLicense and checkLicense do nothing,
						// and every activity result goes straight to the base class.
						licenseHelper = null;
					}
					else
					{
						//Check license
						checkLicense();
					}
				}
			});
		}

		protected void disposeLicense()
		{
			if (licenseHelper != null)
				licenseHelper.dispose();
			licenseHelper = null;
		}
		
		protected void purchaseLicense()
		{
			if (licenseHelper != null){
				// The response ID is the request code that handleActivityResult later matches,
				// which is why onActivityResult must hand results to the helper.
				licenseHelper.launchPurchaseFlow(this, DamasiSettings.licenseSKU, DamasiSettings.licenseResponseID, new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase info) 
					{
						if (result.isFailure()) 
						{
							Log.d("RCheckers", "Error purchasing: " + result);
							return;
						}      
						else if (info.getSku().equals(DamasiSettings.licenseSKU)) 
						{
							unlockApp();
				        }
					}
				}, DamasiSettings.licenseHelperKey);
			}
		}

		@Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The helper gets the first chance at each result, and only results it does not claim
			// reach the base class; any exception raised here is discarded.
			try{
				// Pass on the activity result to the helper for handling
		        if (licenseHelper == null || !licenseHelper.handleActivityResult(requestCode, resultCode, data)) {
		            // not handled, so handle it ourselves
		        	super.onActivityResult(requestCode, resultCode, data);
		        }
			}catch(Exception e){}
	    }

		//In-app purshases
		protected void checkLicense(){
			
			if (licenseHelper != null){
				licenseHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
					public void onQueryInventoryFinished(IabResult result, Inventory inv) {        
						// A failed query leaves the app as it is, and a missing purchase never
						// locks an unlocked app again.
						if (result.isFailure()) {
							// handle error
							return;
						}

						if (inv.hasPurchase(DamasiSettings.licenseSKU))
						{				
							unlockApp();
						}            
					}
				});
			}
		}
		
		protected boolean isAppUnlocked()
		{
			return settings.isAppUnlocked();
		}
		
		protected void unlockApp()
		{
			// The unlock is saved before the UI steps, so it stays in force even if hiding the ad
			// or refreshing the menu throws.
			settings.unlockApp();
			
			//Hide adView
			try{
				if (getAdView() != null){
					getAdView().setVisibility(View.GONE);
				}
				
				onRefreshMenu();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
}
