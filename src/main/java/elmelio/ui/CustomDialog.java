package elmelio.ui;

import android.content.Context;
import android.widget.Button;

import app.ui2.MessageDialog;

/**
 * The older dialogs' name for app.ui2.MessageDialog: a title-less dialog with its own layout and
 * background. show(...) opens the one-button message dialog.
 */
public class CustomDialog extends MessageDialog
{
	public CustomDialog(Context context, int contentViewResId, int backgroundResId)
	{
		super(context, contentViewResId, backgroundResId);
	}

	public static void show(Context context, String title, String message, String buttonText)
	{
		MessageDialog.showWithText(context, title, message, buttonText);
	}

	public static void show(Context context, int title, int message, int buttonText)
	{
		MessageDialog.showWithResources(context, title, message, buttonText);
	}

	/**
	 * The text of the layout's OK button, which closes the dialog.
	 */
	public void setCenterButton(String text)
	{
		Button button = (Button) findViewById(R.id.dialogButtonOK);
		button.setText(text);
		button.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				dismiss();
			}
		});
	}

	public void setCenterButton(int text)
	{
		setCenterButton(getContext().getString(text));
	}
}
