package app.menu;

import android.content.Context;

import elmelio.ui.menu.MenuDialog;

/**
 * The menu dialog (elmelio.ui.menu.MenuDialog) under the name the activity menus use; setting
 * the option listener shows it.
 */
public class DialogBuilder extends MenuDialog
{
	public DialogBuilder(Context context)
	{
		super(context);
	}

	public void setOptionListener(final OptionListener listener)
	{
		show(new menu.MenuListener()
		{
			@Override
			public void onItemSelected(int position, int resId)
			{
				if (listener != null)
					listener.onOptionSelected(position, resId);
			}
		});
	}
}
