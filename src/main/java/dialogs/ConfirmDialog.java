package dialogs;

import android.content.Context;
import android.view.View;

import elmelio.ui.games.dialogs.CustomResponseDialog;

/**
 * A question with two answers: the main screen's name for CustomResponseDialog. Each button runs
 * its action (none just closes) and closes the dialog.
 */
public final class ConfirmDialog
{
	private ConfirmDialog()
	{
	}

	public static void show(Context context, int headerID, int messageID, int yesID, int noID, View.OnClickListener yesAction, View.OnClickListener noAction)
	{
		CustomResponseDialog.show(context, headerID, messageID, yesID, noID, yesAction, noAction);
	}
}
