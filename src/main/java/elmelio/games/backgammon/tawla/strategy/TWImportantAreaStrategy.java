/*
 * Scores each candidate board by counting the active side's points that lie inside the range
 * BGBoardAnalyser.getScopeToHome returns for the opponent. That count is combined through
 * ScoreCalculator with factor 16 and with NardeBoardAnalyser's area score for the active side. The
 * resulting evaluator is handed to getExtendedScoreMove.
 */
package elmelio.games.backgammon.tawla.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.backgammon.narde.NardeBoardAnalyser;
import elmelio.games.backgammon.strategy.BGStrategy;

public class TWImportantAreaStrategy extends BGStrategy {
	public TWImportantAreaStrategy (BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}
	
	public BGMove getMove () {
		return getExtendedScoreMove(new IBGLScoreEvaluator () {
				public long evaluate(BGBoard b) {
					
					long score = new ScoreCalculator()
					.add(getAreaScore(b), 16)
					.add(NardeBoardAnalyser.getAreaScore(b.getActiveSide()));
					return score;
				}
			});
	}
	
	public int getAreaScore (BGBoard b) {
		BGBoardSide aSide = b.getActiveSide();
		
		// Scope bounds are inclusive. With scope {12, 17} and active checkers on 12, 14 and 20 the
		// count is 2, and a null scope gives 0.
		int[] scope = BGBoardAnalyser.getScopeToHome(b.getPassiveSide());
		int score = 0;
		for (int i = 0; i < BGConstants.POSITIONS; ++i) {
			if (aSide.Positions[i] > 0 && isInScope(i, scope))
				score++;
		}
		
		return score;
	}
	
	public boolean isInScope (int pos, int[] scope) {
		return scope != null && (pos >= scope[0] && pos <= scope[1]);
	}
}
