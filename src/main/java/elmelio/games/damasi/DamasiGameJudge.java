package elmelio.games.damasi;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class DamasiGameJudge extends CheckersGameJudge {
	public DamasiGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception {
		super(data, firstPlayer, secondPlayer);

		// Replaces the base rules with the orthogonal Damasi rules on the same board.
		Rules = new DamasiGameRules(data);
	}
}
