package app.dialogs;

import android.view.View;

import app.checkers.game.CheckersOnlineGame;

public final class ReadyClick implements View.OnClickListener {
	public final OnlineGame game;

	public ReadyClick(CheckersOnlineGame game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		// Acts as a toggle: once ready, a second press aborts instead of sending again.
		if (game.ready) {
			game.sendAbort();
		} else {
			game.moveSent = true;
			game.sendBytes((com.google.android.gms.internal.ads.r0_2.d((int) 14) + "").getBytes());
		}
	}
}
