/*
 * Closes the online game dialog it was built with and clears OnlineGameDialog's static
 * current-dialog reference.
 */
package app.dialogs;

import android.view.View;

/**
 * Dismiss dialog handler.
 * 
 */
public final class DismissClickListener implements View.OnClickListener {

	public final OnlineGameDialog dialog;

	public DismissClickListener(OnlineGameDialog dialog) {
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// Cleared after dismissing, so the static reference never points at a closed dialog.
		OnlineGameDialog.currentDialog = null;
	}
}
