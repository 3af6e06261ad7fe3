/*
 * Declares the calls a board game screen offers to start, end, time and query the state of a game.
 */
package elmelio.ui.games;

import elmelio.ui.Sounds;

public interface BoardGameManager {
	void StartGameHelper(boolean forceGameStart) throws Exception;

	void TerminateGame();

	boolean isGameStarted();

	boolean isGameStarted(int numOfMoves);

	boolean isManualPlayerTurn();

	int isMyAdvantage();

	Sounds getSounds();

	void UpdateTimeOut(int seconds);

	void AutoStart();
}
