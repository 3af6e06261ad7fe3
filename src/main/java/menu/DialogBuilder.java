package menu;

import android.content.Context;

import elmelio.ui.menu.MenuDialog;

/**
 * The menu dialog (elmelio.ui.menu.MenuDialog) under the name the sign-in choice uses; setting the
 * listener shows it.
 */
public class DialogBuilder extends MenuDialog
{
	public DialogBuilder(Context context)
	{
		super(context);
	}

	public void setListener(MenuListener listener)
	{
		show(listener);
	}
}
