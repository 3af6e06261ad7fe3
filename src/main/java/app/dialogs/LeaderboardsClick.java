/*
 * Click handler that calls the game's openLeaderboards, which requires a Play Games account.
 */
package app.dialogs;

import android.view.View;

public final class LeaderboardsClick implements View.OnClickListener {
	public final GameBase game;

	public LeaderboardsClick(GameBase game) {
		this.game = game;
	}
	
	@Override
	public final void onClick(View v) {
		game.openLeaderboards();
	}
}
