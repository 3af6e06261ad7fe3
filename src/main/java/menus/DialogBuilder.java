package menus;

import android.content.Context;

import app.checkers.game.MainMenuHandler;

/**
 * The private-room menu: its handler is asked about each picked item and the menu closes when
 * the handler answers true.
 */
public class DialogBuilder extends popup.DialogBuilder
{
	public MainMenuHandler handler;

	public DialogBuilder(Context context)
	{
		super(context);
	}

	@Override
	protected boolean onItemPicked(int position, int resId)
	{
		if (handler == null)
			return super.onItemPicked(position, resId);
		return handler.handleMenuItem(resId);
	}
}
