package app.dialogs;

import android.view.View;

import social.GamesHistoryDialog;

/**
 * Click handler.
 * 
 */
public final class ConfirmClickListener implements View.OnClickListener {
	public final GameBase owner;
	public final OnlineGameDialog dialog;

	public ConfirmClickListener(OnlineGameDialog dialog, GameBase owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Closes the dialog and clears the static reference before showing the games history. The
		// owner must be an OnlineGame.
		dialog.dismiss();
		OnlineGameDialog.currentDialog = null;
		OnlineGame game = (OnlineGame)owner;
		GamesHistoryDialog.show(game.activity, game.controller, false);
	}
}
