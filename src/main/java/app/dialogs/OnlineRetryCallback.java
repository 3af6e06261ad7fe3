package app.dialogs;

import ads.Callback;

public final class OnlineRetryCallback implements Callback {
	public final OnlineGame owner;

	public OnlineRetryCallback(OnlineGame owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Object sender) {
		// A retry only redraws through the subclass; no session state changes.
		owner.refreshBoard();
	}
}
