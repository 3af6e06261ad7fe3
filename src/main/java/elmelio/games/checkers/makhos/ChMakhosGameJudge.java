/*
 * Game judge that checks moves with the Makhos rules and starts a game with the color given for
 * the first player.
 */
package elmelio.games.checkers.makhos;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class ChMakhosGameJudge extends CheckersGameJudge
{
	public ChMakhosGameJudge(ClassicCheckersBoardData data,
			CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);
		
		// Assigned after super so that these rules are the ones this judge uses for the board.
		Rules = new ChMakhosGameRules(data);
	}
	
	@Override
	public void BeginGame(FigureColor firstPlayerCheckersType)
	{
		// The boolean is true exactly when the first player has black checkers, and 0L is passed
		// through as the long argument.
		BeginGame(firstPlayerCheckersType,
				firstPlayerCheckersType == FigureColor.BLACK, 0L);
	}
}
