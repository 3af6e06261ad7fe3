/*
 * Click handler that calls the game's sendAbort, stopping its timer and notifying the opponent.
 */
package app.dialogs;

import android.view.View;


public final class CancelRequestClick implements View.OnClickListener {
	public final OnlineGame game;

	public CancelRequestClick(OnlineGame game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		game.sendAbort();
	}
}
