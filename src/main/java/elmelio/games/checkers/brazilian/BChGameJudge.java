/*
 * Judge for Brazilian checkers: it builds the base judge, swaps in the Brazilian rules, and for
 * each single move applies it, counts it and recomputes the routed moves.
 */
package elmelio.games.checkers.brazilian;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class BChGameJudge extends CheckersGameJudge {

	public BChGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer)
			throws Exception {
		super(data, firstPlayer, secondPlayer);

		// This replaces the rules set by the base constructor, so every later rule call goes
		// through BChGameRules.
		Rules = new BChGameRules(data);
	}

	@Override
	protected void MakeSingleMove(CheckerMove move) throws Exception {
		// Continuation moves are asked for only when the move did not promote, and the result
		// becomes PossibleMoves.
		PossibleMoves = Rules.MakeSingleMove(move,
				!move.WasUpgraded);

		Rules.IncMovesCounter();
		
		recalcPossibleRoutedMoves(true);
	}

	
}
