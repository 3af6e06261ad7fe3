package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMoveSkippedDelegate {
	/**
	 * player is the one who gave up the move.
	 */
	void OnMoveSkipped(GamePlayer player);
}
