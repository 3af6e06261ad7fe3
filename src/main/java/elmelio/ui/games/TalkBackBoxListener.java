/*
 * Puts the checkbox's state into the game controller's talk-back setting on each click, so the
 * setting changes as soon as the box is toggled.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import app.checkers.game.CheckersGameController;

/**
 * Spoken move descriptions on or off, stored at once.
 */
public final class TalkBackBoxListener implements View.OnClickListener
{
	public final CheckBox box;
	public final CheckersGameController settings;
	public final Activity activity;

	public TalkBackBoxListener(CheckBox box, CheckersGameController settings, Activity activity)
	{
		this.box = box;
		this.settings = settings;
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Reads box rather than v; a CheckBox has already toggled its checked state by the time
		// its click listener runs.
		settings.setTalkBack(box.isChecked());
	}
}
