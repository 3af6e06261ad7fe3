/*
 * Closes the online game dialog, clears the static current-dialog reference, then asks the owner
 * to reset. The dialog is already gone when the reset runs.
 */
package app.dialogs;

import android.view.View;

/**
 * Click handler.
 * 
 */
public final class ResetClickListener implements View.OnClickListener {
	public final GameBase owner;
	public final OnlineGameDialog dialog;

	public ResetClickListener(OnlineGameDialog dialog, GameBase owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		OnlineGameDialog.currentDialog = null;
		owner.reset();
	}
}
