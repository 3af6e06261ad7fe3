/*
 * Judge for Spanish checkers: it keeps the base judge's move handling and only replaces its rules
 * with ChEsGameRules after the base constructor runs.
 */
package elmelio.games.checkers.espana;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class ChEsGameJudge extends CheckersGameJudge {

	public ChEsGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer)
			throws Exception {
		super(data, firstPlayer, secondPlayer);

		Rules = new ChEsGameRules(data);
	}

}
