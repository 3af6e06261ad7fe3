/*
 * Click handler that calls beginGame, which acts only when canAct allows it.
 */
package app.dialogs;

import android.view.View;


public final class StartGameClick implements View.OnClickListener {
	public final OnlineGame game;

	public StartGameClick(OnlineGame game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		game.beginGame();
	}
}
