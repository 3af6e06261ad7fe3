package elmelio.ui.games;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import ads.Callback;

import app.checkers.game.CheckersGameController;

import elmelio.damasi.R;

/**
 * OK of the settings dialog: stores every box and the difficulty, then tells the screen (which
 * applies skin, frame, difficulty and immersive mode) and closes the dialog. A hidden box is
 * stored too, with the value it was filled with.
 */
public final class SettingsOkListener implements View.OnClickListener
{
	public final CheckersGameController settings;
	public final Dialog dialog;
	public final Activity activity;
	public final Callback callback;

	public SettingsOkListener(CheckersGameController settings, Dialog dialog, Activity activity, Callback callback)
	{
		this.settings = settings;
		this.dialog = dialog;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		store(R.id.playSoundsBox, GameManager.PlaySoundsKey);
		store(R.id.highlightCellsBox, GameManager.HighlightCellsKey);
		store(R.id.isSinglePlayerBox, GameManager.SinglePlayerKey);
		store(R.id.showBoardFrameBox, GameManager.ShowBoardFrameKey);
		store(R.id.markLastMoveBox, GameManager.MarkLastMoveKey);
		store(R.id.boxTalkBack, GameManager.TalkBackKey);
		store(R.id.highlightHome, "HighlightHome");
		store(R.id.showAttackedPiecesBox, "UseShowAttackedPiecesKey");
		store(R.id.enableHintBox, "EnableHintKey");
		store(R.id.numbersBox, "BoardNumbersKey");
		store(R.id.historyBox, "MovesHistoryKey");
		store(R.id.boxShowBiggerFigures, "ShowBiggerFigures");
		store(R.id.boxFlipHorizontally, "FlipBoardHorizontally");
		store(R.id.boxFlipVertically, "FlipBoardVerticallyKey");
		store(R.id.autoDiceBox, "AutoDiceKey");
		store(R.id.longMovesBox, "LongMovesKey");
		store(R.id.quickMovesBox, "QuickMovesKey");
		store(R.id.maxCapturingBox, "MaxCapturingKey");
		store(R.id.doublingCubeBox, "DoublingCubeKey");

		CheckBox undo = (CheckBox) dialog.findViewById(R.id.enableUndoBox);
		if (undo != null)
			settings.setEnableUndoMove(undo.isChecked());

		CheckBox immersive = (CheckBox) dialog.findViewById(R.id.immersiveModeBox);
		if (immersive != null && immersive.getVisibility() == View.VISIBLE)
			settings.setImmersiveMode(immersive.isChecked());

		SeekBar difficulty = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
		if (difficulty != null && settings.difficultyOption)
			// The bar starts at 0 for minDifficulty.
			settings.setDifficulty(difficulty.getProgress() + settings.minDifficulty);

		// After everything is stored, so the screen sees the new values.
		if (callback != null)
			callback.call(dialog);

		dialog.dismiss();
	}

	private void store(int boxId, String key)
	{
		CheckBox box = (CheckBox) dialog.findViewById(boxId);
		if (box != null)
			settings.putOption(key, box.isChecked());
	}
}
