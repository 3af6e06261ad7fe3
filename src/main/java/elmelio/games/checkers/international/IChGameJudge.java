/*
 * Judges the 10x10 game. It replaces the inherited rules with IChGameRules and sets the board
 * coordinate limit to 10. Each single move goes through those rules, after which the move counter
 * is advanced and the routed moves are recomputed.
 */
package elmelio.games.checkers.international;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class IChGameJudge extends CheckersGameJudge {
	public IChGameJudge(ClassicCheckersBoardData data, CheckersPlayer white, CheckersPlayer black) throws Exception {
		super(data, white, black);
		
		Rules = new IChGameRules(data);
		
		// MaxPosition is static, so this limit applies to every BoardPosition in the process, not
		// just this game.
		BoardPosition.MaxPosition = 10;
	}

	@Override
	protected void MakeSingleMove(CheckerMove move) throws Exception {
		// Passing !move.WasUpgraded means a crowning step never looks for follow-up captures, so
		// PossibleMoves is null after it.
		PossibleMoves = Rules.MakeSingleMove(move, !move.WasUpgraded);
		Rules.IncMovesCounter();

		this.recalcPossibleRoutedMoves(true);
	}
}
