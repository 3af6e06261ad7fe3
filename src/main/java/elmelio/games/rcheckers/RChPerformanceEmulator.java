/*
 * Sets up a classic checkers game in which an automatic player using RChAutoPlayerBrain2 at the
 * given search depth plays first against a plain player, then starts it with white to move.
 */
package elmelio.games.rcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class RChPerformanceEmulator {
	
	public void EmulateFirstBrainMove(byte depth) throws Exception
	{
		CheckersPlayer SecondPlayer = new CheckersPlayer();
        CheckersPlayer FirstPlayer = new CheckersAutoPlayer(new RChAutoPlayerBrain2(depth));
        RChGameJudge Judge = new RChGameJudge(new ClassicCheckersBoardData(), FirstPlayer, SecondPlayer);
        Judge.BeginGame(FigureColor.WHITE);
	}
}
