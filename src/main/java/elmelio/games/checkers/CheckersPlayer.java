package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

/**
 * A checkers side. The judge sets data and judge when the game is made; a manual player (the
 * user, or a remote side) does nothing when told to move.
 */
public class CheckersPlayer extends GamePlayer {
	public CheckersBoardData data = null;
	public CheckersGameJudge judge = null;

	public CheckersPlayer() {
	}
}
