/*
 * Mirrors the difficulty bar's position as text, both in a label and in the bar's accessibility
 * description, on every change whether made by the user or in code; drag start and stop do
 * nothing.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import app.checkers.game.CheckersGameController;

import elmelio.damasi.R;

/**
 * Shows the level the difficulty bar points at ("level 3" for the third step); the level is
 * stored only by OK.
 */
public final class DifficultySeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	public final CheckersGameController settings;
	public final Activity activity;
	public final Dialog dialog;
	public final TextView levelView;
	public final SeekBar seekBar;

	public DifficultySeekBarListener(CheckersGameController settings, Activity activity, Dialog dialog, TextView levelView, SeekBar seekBar)
	{
		this.settings = settings;
		this.activity = activity;
		this.dialog = dialog;
		this.levelView = levelView;
		this.seekBar = seekBar;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		// Progress is 0-based, so the shown number is progress plus one: progress 0 shows the
		// lowercased level term followed by 1.
		String text = settings.resources.getString(R.string.term_stats_level).toLowerCase() + " " + (progress + 1);
		levelView.setText(text);
		// The same text goes to the content description, so a screen reader speaks the level as
		// the bar moves.
		seekBar.setContentDescription(text);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar)
	{
	}
}
