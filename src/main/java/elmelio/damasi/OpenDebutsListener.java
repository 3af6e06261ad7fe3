/*
 * Callback that starts BoardGameDebutActivity from the menu handler's activity; the openings menu
 * hands it to each opening button's click listener.
 */
package elmelio.damasi;

import ads.Callback;

import android.content.Intent;

import elmelio.ui.games.BoardGameDebutActivity;

public final class OpenDebutsListener implements Callback
{
	public OpenDebutsListener(MenuItemHandler menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void call(Object arg)
	{
		MenuItemHandler menu = this.menu;
		Intent myIntent = new Intent(menu.activity, BoardGameDebutActivity.class);
		menu.activity.startActivity(myIntent);
	}
	
	public final MenuItemHandler menu;
}
