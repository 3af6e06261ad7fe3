package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import app.checkers.game.CheckersGameController;

import elmelio.damasi.R;
import elmelio.ui.games.dialogs.TextInputDialog;
import elmelio.utility.TextInputListener;

/**
 * Parental control: a tap never flips the box by itself. With no password stored the user is
 * asked for a new one, which turns control on; otherwise the stored password must be entered,
 * which clears it. Either way the locked options follow.
 */
public final class ParentalControlBoxListener implements View.OnClickListener
{
	public final CheckBox box;
	public final Activity activity;
	public final CheckersGameController settings;
	public final SettingsDialog dialog;

	public ParentalControlBoxListener(CheckBox box, Activity activity, CheckersGameController settings, SettingsDialog dialog)
	{
		this.box = box;
		this.activity = activity;
		this.settings = settings;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Undo the tap's flip; only a password decides.
		box.setChecked(settings.isParentalControlOn());

		if (!settings.isParentalControlOn())
		{
			TextInputDialog.show(activity, R.string.password_not_set, R.string.term_button_ok, R.string.term_button_cancel,
					new TextInputListener()
					{
						@Override
						public void onInput(String text)
						{
							if (text != null && text.length() > 0)
								settings.setParentalControlPassword(text);
							refresh();
						}
					}, null);
		}
		else
		{
			TextInputDialog.show(activity, R.string.enter_parental_password, R.string.term_button_ok, R.string.term_button_cancel,
					new TextInputListener()
					{
						@Override
						public void onInput(String text)
						{
							if (settings.getParentalControlPassword().equals(text))
								settings.setParentalControlPassword("");
							refresh();
						}
					}, null);
		}
	}

	private void refresh()
	{
		box.setChecked(settings.isParentalControlOn());
		SettingsDialog.lockParentalControl(settings, dialog);
	}
}
