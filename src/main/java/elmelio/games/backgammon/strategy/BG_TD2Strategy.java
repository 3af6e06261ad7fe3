/*
 * Each final board from the multi-die search is passed to the TD2 module, and its five outputs are
 * turned into one weighted equity value.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGFinalBoard;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGFScoreEvaluator;
import elmelio.games.backgammon.td2.TD2Engine;

/**
 * Chooses moves by the equity estimated from the outputs of the TD2 engine.
 */
public class BG_TD2Strategy extends BGStrategy {

	protected boolean isRace = false;
	
	TD2Engine module;
	
	public BG_TD2Strategy(BGDiceResult dice, BGEngine engine, TD2Engine module) {
		super(dice, engine);
		this.module = module;
		// Computed once from the board before the move, then passed unchanged to every grade call
		// in the search.
		this.isRace = engine.getBoard().toFinalBoard().isRace();
	}

	@Override
	public BGMove getMove() {
		return getExtendedScoreMove(new IBGFScoreEvaluator() {
			@Override
			public float evaluate(BGBoard b) {
				BGFinalBoard finalBoard = b.toFinalBoard();
				
				float[] output = new float[5];
				float score = 0;
				
				module.grade(finalBoard, isRace, output);
				
				// The share not covered by the five outputs is counted as a loss with weight -1.
				// Outputs 0.5, 0.1, 0, 0.05, 0 leave 0.35, giving equity 0.5+0.2-0.35-0.1 = 0.25.
				float regularLoseProb = 1 - (output[0] + output[1] + output[2] + output[3] + output[4]);
				
				double equity = +( 1.0f*output[0] + 2.0f*output[1] + 3.0f*output[2] - 1.0f*regularLoseProb - 2.0f*output[3] - 3.0f*output[4]);
				
				score += equity;
				
				return score;
			}
		});
	}
}
