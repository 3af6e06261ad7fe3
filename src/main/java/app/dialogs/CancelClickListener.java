/*
 * Click handler that forwards each click to its owner's cancel method and does nothing else.
 */
package app.dialogs;

import android.view.View;

/**
 * Click handler.
 * 
 */
public final class CancelClickListener implements View.OnClickListener {
	public final GameBase owner;

	public CancelClickListener(GameBase owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		owner.cancel();
	}
}
