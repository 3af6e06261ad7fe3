/*
 * Builds a checkers judge that keeps the base judge's setup but plays by Dama rules over the same
 * board data.
 */
package elmelio.games.dama;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class DamaGameJudge extends CheckersGameJudge
{
	public DamaGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);
		
		// This runs after the base constructor, so the Dama rules replace whatever Rules the base
		// judge set.
		this.Rules = new DamaGameRules(data);
	}
}
