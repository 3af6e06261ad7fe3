/*
 * Keeps a single shared waiting dialog: showing a new one closes the previous one, and hiding it
 * closes the current one.
 */
package elmelio.ui.games.dialogs;

import android.app.Activity;
import android.content.Context;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class WaitingDialog extends CustomDialog
{
	private static WaitingDialog mDialog = null;
	
	private WaitingDialog(Context context)
	{			
	    super(context, R.layout.waiting_dialog, R.drawable.message_box);
	}
	
	/**
	 * context must be an Activity, since it is cast; the dialog is shown only while that Activity
	 * is not finishing.
	 */
	public static void showWaiting(Context context)
	{
		WaitingDialog dialog = new WaitingDialog(context);
		if(!((Activity)context).isFinishing())
			dialog.show();
		
		// The new dialog is shown before the old one is dismissed, and only the new one stays
		// referenced.
		if(mDialog != null)
			mDialog.dismiss();
		
		mDialog = dialog;
	}
	
	public static void hideWaiting()
	{
		try
		{
			// The reference is cleared only when the dialog is still showing; any exception during
			// dismissal is printed.
			if(mDialog != null)
			{
				if(mDialog.isShowing())
				{
					mDialog.dismiss();
					mDialog = null;
				}
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
