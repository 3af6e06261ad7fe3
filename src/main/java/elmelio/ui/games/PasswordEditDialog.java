package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.StringUtils;

/**
 * Asks for the parental control password (GameSettingsDialog): either a new one, or the stored one
 * again before it is cleared. The title goes to the dialog's header.
 */
public class PasswordEditDialog extends CustomDialog
{
	private final EditText input;

	private PasswordEditDialog(Context context)
	{
		super(context, R.layout.text_input_dialog, R.drawable.message_box);
		input = (EditText) findViewById(R.id.message);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public Dialog getDialog()
	{
		return this;
	}

	@Override
	public void setTitle(CharSequence title)
	{
		((TextView) findViewById(R.id.header)).setText(title);
	}

	public String getText()
	{
		return input.getText().toString();
	}

	/**
	 * Asks for a new password, the field prefilled with psw. OK with an empty field does nothing;
	 * otherwise the listener gets the text and the dialog closes. Cancel only closes.
	 */
	public static PasswordEditDialog showPasswordDialog(Context context, String psw, final PasswordChangeListener listener)
	{
		final PasswordEditDialog dialog = new PasswordEditDialog(context);
		dialog.input.setText(psw);
		dialog.setButtons(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String text = dialog.getText();
				if (StringUtils.IsNullOrEmpty(text))
					return;
				dialog.dismiss();
				if (listener != null)
					listener.OnNewPassword(text);
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Asks for the stored password. The right one closes the dialog and goes to the listener; a
	 * wrong one clears the field and goes to wrongListener when there is one, the dialog staying
	 * open. Cancel only closes.
	 */
	public static PasswordEditDialog showPasswordConfirmationDialog(Context context, final String expected,
			final PasswordListener listener, final PasswordListener wrongListener)
	{
		final PasswordEditDialog dialog = new PasswordEditDialog(context);
		dialog.setButtons(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String text = dialog.getText();
				if (expected != null && expected.equals(text))
				{
					dialog.dismiss();
					if (listener != null)
						listener.OnPasswordEntered(text);
				}
				else
				{
					dialog.input.setText("");
					if (wrongListener != null)
						wrongListener.OnPasswordEntered(text);
				}
			}
		});
		dialog.show();
		return dialog;
	}

	private void setButtons(View.OnClickListener okListener)
	{
		Button ok = (Button) findViewById(R.id.dialogButtonA);
		ok.setText(R.string.term_button_ok);
		ok.setOnClickListener(okListener);
		Button cancel = (Button) findViewById(R.id.dialogButtonB);
		cancel.setText(R.string.term_button_cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
}
