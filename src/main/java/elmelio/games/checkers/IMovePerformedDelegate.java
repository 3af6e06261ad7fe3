package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMovePerformedDelegate {
	/**
	 * player is the one whose turn it is after the move.
	 */
	void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player);
}
