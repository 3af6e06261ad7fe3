/*
 * Game judge for the Poddavki rules: the base judge setup, with Rules replaced by Poddavki rules
 * right after construction.
 */
package elmelio.games.checkers.poddavki;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class PoddavkiGameJudge extends CheckersGameJudge
{
	public PoddavkiGameJudge(ClassicCheckersBoardData data,
			CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);
		
		Rules = new PoddavkiGameRules(data);
	}
}
