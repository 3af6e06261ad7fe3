/*
 * Judge for Gothic checkers: it builds the base judge from the board and two players, then
 * replaces its rules with ChGothicGameRules, which handles all later rule calls.
 */
package elmelio.games.checkers.gothic;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class ChGothicGameJudge extends CheckersGameJudge 
{
	public ChGothicGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);

		Rules = new ChGothicGameRules(data);
	}
}
