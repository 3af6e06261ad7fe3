/*
 * Ready toggle. When the game is already ready it sends an abort; otherwise it sets moveSent and
 * sends a bodiless type-14 message.
 */
package app.dialogs;

import android.view.View;

import app.checkers.game.GameAchievements;

public final class ReadyClick implements View.OnClickListener {
	public final OnlineGame game;

	public ReadyClick(GameAchievements game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		if (game.ready) {
			game.sendAbort();
		} else {
			game.moveSent = true;
			game.sendBytes((GameMessage.typeChar(14) + "").getBytes());
		}
	}
}
