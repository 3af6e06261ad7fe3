/*
 * Builds a two-button message dialog from the double_button_dialog layout. Three show overloads
 * fill in the header, the message and the two buttons. The first also turns on a "don't show
 * again" checkbox that is stored under a settings key. The message comes either from a resource
 * ID, passed through AppSettings.translate, or from a literal string, and in both cases a trailing
 * newline is added. Each button closes the dialog after running its listener, if it has one.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import elmelio.ui.AppSettings;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class CustomResponseDialog extends CustomDialog
{
	/**
	 * Private, so dialogs are only built through the static show methods.
	 */
	private CustomResponseDialog(Context context)
	{
		super(context, R.layout.double_button_dialog, R.drawable.message_box);
	}

	public static void show(final Context context, int headerID, int messageID, int btnAID, int btnBID, View.OnClickListener btnAListener, View.OnClickListener btnBListener, final AppSettings settings, final String paramKey, boolean dontShowAgain)
	{
		final CustomResponseDialog dialog = new CustomResponseDialog(context);

		TextView header = (TextView) dialog.findViewById(R.id.header);
		header.setText(headerID);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(AppSettings.translate(context, messageID) + "\n");

		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);
		
		CheckBox box = (CheckBox)dialog.findViewById(R.id.boxDontShowAgain);
		box.setText(R.string.term_message_dont_show_again);
		// dontShowAgain sets the initial tick; this overload is the only one that makes the
		// checkbox visible.
		box.setChecked(dontShowAgain);
		box.setVisibility(View.VISIBLE);
		box.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// A ticked box is stored as false under paramKey; it is saved on each toggle,
				// whichever button later closes the dialog.
				settings.setShowDialog(paramKey, !isChecked);
			}
		});

		dialog.show();
	}

	public static void show(final Context context, int headerID, int messageID, int btnAID, int btnBID, View.OnClickListener btnAListener, View.OnClickListener btnBListener)
	{
		final CustomResponseDialog dialog = new CustomResponseDialog(context);

		TextView header = (TextView) dialog.findViewById(R.id.header);
		header.setText(headerID);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(AppSettings.translate(context, messageID) + "\n");

		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);

		dialog.show();
	}

	public static void show(final Context context, int headerID, String messageText, int btnAID, int btnBID, View.OnClickListener btnAListener, View.OnClickListener btnBListener)
	{
		final CustomResponseDialog dialog = new CustomResponseDialog(context);

		TextView header = (TextView) dialog.findViewById(R.id.header);
		header.setText(headerID);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(messageText + "\n");

		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);

		dialog.show();
	}

	/**
	 * A null listener makes the button close the dialog only. Otherwise the caller's listener runs
	 * first and the dialog is dismissed after it.
	 */
	private void setButton(Context context, int btnID, int textID, final View.OnClickListener listener)
	{
		Button button = (Button) findViewById(btnID);
		button.setText(textID);
		if (listener == null) {
			final CustomResponseDialog dialog = this;
			button.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
		} else {
			final CustomResponseDialog dialog = this;
			button.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					listener.onClick(v);
					dialog.dismiss();
				}
			});
		}
	}
}
