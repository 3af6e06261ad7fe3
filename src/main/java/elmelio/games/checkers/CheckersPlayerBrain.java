package elmelio.games.checkers;

import elmelio.games.board.PlayerBrain;

/**
 * The thinking part of a computer player. MakeMove plays through Player.judge.
 */
public abstract class CheckersPlayerBrain extends PlayerBrain {
	public CheckersPlayer Player = null;
	public CheckersAI AI = null;

	public abstract void MakeMove() throws Exception;

	protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception {
		return AI.GetBestMove(depth);
	}
}
