/*
 * Callback that hides the Yandex banner if one exists; onCreate sets it as AdMob's hideCallback.
 */
package elmelio.damasi;

import ads.Callback;

import android.view.View;

import yandex.YandexAds;

public final class HideBannerListener implements Callback
{
	@Override
	public final void call(Object arg)
	{
		View bannerView = YandexAds.getInstance().banner;
		if (bannerView != null) 
		{
			bannerView.setVisibility(View.GONE);
		}
	}
}
