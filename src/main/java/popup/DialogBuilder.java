package popup;

import android.content.Context;

import elmelio.ui.menu.MenuDialog;

/**
 * The menu dialog (elmelio.ui.menu.MenuDialog) as the private-room menu: its message line shows
 * the room key.
 */
public class DialogBuilder extends MenuDialog
{
	public DialogBuilder(Context context)
	{
		super(context);
	}

	public void setRoomKey(String key)
	{
		setMessage(key);
	}
}
