package dialogs;

import android.content.Context;

import elmelio.ui.menu.MenuDialog;

/**
 * The menu dialog (elmelio.ui.menu.MenuDialog) under the name the puzzle screen uses; setting the
 * option listener shows it.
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
					listener.onOption(position, resId);
			}
		});
	}
}
