package app.dialogs;

import ads.Callback;

public final class OnlineRetryCallback implements Callback {
	public final OnlineGame owner;

	public OnlineRetryCallback(OnlineGame owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Object sender) {
		// The new-game dialog's Bluetooth button: the subclass asks to enable Bluetooth or offers
		// server or client.
		owner.refreshBoard();
	}
}
