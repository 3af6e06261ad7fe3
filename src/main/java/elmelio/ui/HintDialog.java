/*
 * Shows a hint dialog with an image, a text, an OK button and a "don't show again" checkbox, and
 * keeps its visibility per paramKey through AppSettings' show-dialog flags. show decides whether
 * to display the dialog and records the flag at once; the checkbox listener then rewrites the flag
 * while the dialog is open. showInGUI posts the same call to the given view's message queue, so it
 * runs later on that view's thread.
 */
package elmelio.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class HintDialog extends CustomDialog
{
	public HintDialog(Context context)
	{
		super(context, R.layout.hint_dialog, R.drawable.message_box);
	}
	
	public static void showInGUI(View gui, final Context context, final AppSettings settings, 
			final String paramKey, final int hintImageID, final int hintTextID, final boolean dontShowAgain, final boolean forseShow)
	{
		final Runnable action = new Runnable()
		{
			public void run()
			{
				HintDialog.show(context, settings, paramKey, hintImageID, hintTextID, dontShowAgain, forseShow);
			}
		};
	
		gui.post(action);

	}


	public static void show(Context context, final AppSettings settings, 
			final String paramKey, final int hintImageID, final int hintTextID, boolean dontShowAgain, boolean forseShow)
	{
		// forseShow bypasses the stored flag. The flag is saved as !dontShowAgain before the
		// dialog appears, so with dontShowAgain true the hint shows now and stays hidden
		// afterwards unless the user unchecks the box.
		if (forseShow || settings.getShowDialog(paramKey, true))
		{
			settings.setShowDialog(paramKey, !dontShowAgain);
			HintDialog dialog = new HintDialog(context);
			dialog.setContent(settings, paramKey, hintTextID, hintImageID, dontShowAgain);
			dialog.setCenterButton(context.getResources().getString(R.string.term_button_ok));
			dialog.show();
		}
	}
	
	public void setContent(
			final AppSettings settings, 
			final String paramKey,
			int hintID,
			int hintImageId,
			boolean dontShowAgain)
	{
		TextView text = (TextView) findViewById(R.id.message);
		text.setText(hintID);
		ImageView hintImage = (ImageView) findViewById(R.id.hintImage);
		hintImage.setImageResource(hintImageId);
		
		CheckBox box = (CheckBox) findViewById(R.id.boxDontShowAgain);
		box.setText(R.string.term_message_dont_show_again);
		// The box starts in the state that matches the flag just saved, and each toggle stores the
		// inverse of the checked state.
		box.setChecked(dontShowAgain);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				settings.setShowDialog(paramKey, !isChecked);
			}
		});
	}
}
