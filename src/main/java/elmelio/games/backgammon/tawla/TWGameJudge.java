/*
 * Supplies the judge with engines for this game, passing each new engine the board and history it
 * is given.
 */
package elmelio.games.backgammon.tawla;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.BGGameJudge;
import elmelio.games.backgammon.BGPlayer;

public class TWGameJudge extends BGGameJudge {
	public TWGameJudge(BGBoard data, BGPlayer firstPlayer, BGPlayer secondPlayer) {
		super(data, firstPlayer, secondPlayer);
	}

	@Override
	public BGEngine createEngine(BGBoard data, BGGameHistory h) throws Exception {
		return new TWEngine(data, h);
	}
}
