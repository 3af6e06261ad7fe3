package app.dialogs;

import android.view.View;

import app.game.sync.GameActivity;

/**
 * Delegates the start button to the activity's beginGame.
 */
public final class StartGameClick implements View.OnClickListener {
	public final GameActivity game;

	public StartGameClick(GameActivity game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		game.beginGame();
	}
}
