package elmelio.ui.games;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.checkers.game.CheckersGameController;

import elmelio.damasi.R;

/**
 * The main screen's settings dialog (layout game_settings_dialog). The screen fills its boxes
 * from the settings store; nothing is stored until OK (SettingsOkListener).
 */
public class SettingsDialog extends Dialog
{
	public final Activity activity;

	public SettingsDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}

	/**
	 * The last step before show: while a parental-control password is set, the options a child
	 * should not change are locked.
	 */
	public static void finishSetup(CheckersGameController settings, SettingsDialog dialog)
	{
		lockParentalControl(settings, dialog);
	}

	static void lockParentalControl(GameManager settings, Dialog dialog)
	{
		if (!settings.parentalControlEnabled)
			return;
		boolean locked = settings.isParentalControlOn();
		int[] boxes = { R.id.highlightCellsBox, R.id.isSinglePlayerBox, R.id.showBoardFrameBox,
				R.id.markLastMoveBox, R.id.enableHintBox, R.id.enableUndoBox };
		for (int id : boxes)
		{
			CheckBox box = (CheckBox) dialog.findViewById(id);
			if (box != null)
				box.setEnabled(!locked);
		}
		SeekBar difficulty = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
		if (difficulty != null)
			difficulty.setEnabled(!locked);
	}
}
