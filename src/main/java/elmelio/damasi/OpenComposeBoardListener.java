/*
 * Callback that starts ComposeBoardActivity from the menu handler's activity; the my-position menu
 * item runs it after the AdMob interstitial.
 */
package elmelio.damasi;

import ads.Callback;

import android.content.Intent;

import elmelio.ui.games.ComposeBoardActivity;

public final class OpenComposeBoardListener implements Callback
{
	public OpenComposeBoardListener(MenuItemHandler menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void call(Object arg)
	{
		MenuItemHandler menu = this.menu;
		Intent myIntent = new Intent(menu.activity, ComposeBoardActivity.class);
		menu.activity.startActivity(myIntent);
	}
	
	public final MenuItemHandler menu;
}
