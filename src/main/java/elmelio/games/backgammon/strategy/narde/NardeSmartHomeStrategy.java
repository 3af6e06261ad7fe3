/*
 * Picks moves for the home stage by scoring each candidate board on how few points the opponent
 * can reach, how many checkers are collected and how many home points are occupied.
 */
package elmelio.games.backgammon.strategy.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.backgammon.narde.NardeBoardAnalyser;
import elmelio.games.backgammon.narde.NardeRules;
import elmelio.games.backgammon.strategy.BGStrategy;

public class NardeSmartHomeStrategy extends BGStrategy {
	public NardeSmartHomeStrategy(BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}

	@Override
	public BGMove getMove() {
		return getExtendedScoreMove(new IBGLScoreEvaluator() {
			@Override
			public long evaluate(BGBoard b) {
				return getScore(b);
			}
		});
	}

	private long getScore(BGBoard b) {
		BGBoardSide side = b.getActiveSide();
		// The turn is flipped so the opponent's moves are counted, then restored so the board
		// keeps its active side.
		b.changeTurn();
		BGDiceMoves passiveCounts = NardeRules.NEWgetAllPossibleDiceMoves(b,
				true, true, new BGDiceMoves(), true, false, false);
		b.changeTurn();
		int movesScore = 9 * 16 - passiveCounts.getTotalPointsSum(24);

		int scCollected = side.Positions[BGConstants.POS_COLLECTED];
		int scDiscribution = 0;

		int[] home = NardeBoardAnalyser.getHomePosScope(side);
		// Covers home[0] up to but not including home[1]; each occupied point adds 15 minus its
		// count, so a point holding 3 checkers adds 12.
		for (int i = home[0]; i < home[1]; i++) {
			if (side.Positions[i] > 0) {
				scDiscribution += 15 - side.Positions[i];
			}
		}

		long score = new ScoreCalculator()
				.add(scDiscribution, 128L)
				.add(scCollected, 16L)
				.add(movesScore, 256L).Value;

		return score;
	}
}
