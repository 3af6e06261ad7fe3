package app.dialogs;

import android.view.View;

import app.game.sync.GameActivity;

public final class CancelRequestClick implements View.OnClickListener {
	public final GameActivity game;

	public CancelRequestClick(GameActivity game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		// sendAbort empties the move queue before the abort is sent.
		game.sendAbort();
	}
}
