/*
 * Click handler that dismisses its online-game dialog and clears OnlineGameDialog.currentDialog,
 * doing the same as CancelDialogClick.
 */
package app.dialogs;

import android.view.View;

public final class ConfirmDialogClick implements View.OnClickListener {
	public final OnlineGameDialog dialog;
	public final GameBase game;

	public ConfirmDialogClick(OnlineGameDialog dialog, GameBase game) {
		this.dialog = dialog;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		OnlineGameDialog.currentDialog = null;
		game.getClass();
	}
}
