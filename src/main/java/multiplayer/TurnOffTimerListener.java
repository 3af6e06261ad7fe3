package multiplayer;

import android.view.View;

import app.checkers.game.GameAchievements;

/**
 * The yes of "turn off the timer?" in an online game: the move timer stops and stays off for the
 * rest of the game (timerOff), and the toolbar is refreshed.
 */
public final class TurnOffTimerListener implements View.OnClickListener
{
	public final GameAchievements online;

	public TurnOffTimerListener(GameAchievements online)
	{
		this.online = online;
	}

	@Override
	public void onClick(View v)
	{
		online.timerOff = true;
		if (online.gameTimer != null)
			online.gameTimer.stop();
		if (online.activity != null)
			online.activity.onGameEnded();
	}
}
