/*
 * Callback told of an undone checkers move, with the game history and a player.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMoveUndoneDelegate {
	void OnMoveUndone(CheckerMove move, CheckersGameHistory history, GamePlayer player);
}
