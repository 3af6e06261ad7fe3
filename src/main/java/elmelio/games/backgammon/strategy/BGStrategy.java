/*
 * Base for move strategies: it holds the dice and engine and offers two ways to pick the best
 * legal move from an evaluator. getScoreDirectMove scores the board right after a single move.
 * getExtendedScoreMove plays each move on copies of the engine and dice, then recurses through
 * every continuation with the remaining dice. A move is valued by the best leaf score it can
 * reach, and ties are broken at random. With no legal move, both return a null move for the active
 * colour.
 */
package elmelio.games.backgammon.strategy;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGFScoreEvaluator;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.IBGScoreEvaluator;
import elmelio.utility.MRandom;

public class BGStrategy {

	protected BGDiceResult dice;
	protected BGEngine engine;

	public BGStrategy(BGDiceResult dice, BGEngine engine) {
		this.dice = dice;
		this.engine = engine;
	}

	/**
	 * The scope is the inclusive range scope[0]..scope[1]; a null scope matches nothing.
	 */
	public boolean isInScope(int pos, int[] scope) {
		return scope != null && pos >= scope[0] && pos <= scope[1];
	}

	/**
	 * Subclasses must override this; the base version always throws.
	 */
	public BGMove getMove() {
		throw new RuntimeException();
	}

	protected List<BGMove> getPossibleMoves() {
		return engine.getPossibleMoves(dice);
	}

	public BGMove getScoreDirectMove(IBGScoreEvaluator eval) {
		BGBoard board = engine.getBoard();
		List<BGMove> moves = engine.getPossibleMoves(dice);
		if (moves.size() != 0) {
			List<BGMove> bestMoves = new ArrayList<BGMove>();

			int bestScore = Integer.MIN_VALUE;

			for (BGMove m : moves) {
				// Each candidate runs on its own engine copy, so the live engine's board is left
				// unchanged.
				BGEngine engineCopy = engine.copy();
				engineCopy.performMove(m);

				int score = eval.evaluate(engineCopy.getBoard());

				if (score == bestScore)
					bestMoves.add(m);
				else if (score > bestScore) {
					bestScore = score;
					bestMoves.clear();
					bestMoves.add(m);
				}
			}

			// Every move that shares the top score is kept, and one of them is drawn at random.
			return bestMoves.get(MRandom.nextInt(bestMoves.size()));
		} else {
			return BGMove.NullMove(board.getActiveColor());
		}
	}

	public BGMove getExtendedScoreMove(IBGLScoreEvaluator eval) {
		BGBoard board = engine.getBoard();
		List<BGMove> moves = engine.getPossibleMoves(dice);
		if (moves.size() != 0) {
			List<BGMove> bestMoves = new ArrayList<BGMove>();

			long bestScore = Long.MIN_VALUE;

			for (BGMove m : moves) {
				BGEngine engineCopy = engine.copy();
				BGDiceResult diceCopy = dice.copy();

				long score = getBestScoreByMove(m, engineCopy, diceCopy, eval);

				if (score == bestScore)
					bestMoves.add(m);
				else if (score > bestScore) {
					bestScore = score;
					bestMoves.clear();
					bestMoves.add(m);
				}
			}

			return bestMoves.get(MRandom.nextInt(bestMoves.size()));
		} else {
			return BGMove.NullMove(board.getActiveColor());
		}
	}

	/**
	 * Plays the move, spends its die and records it in history on the given copies, which the
	 * caller owns. It returns the evaluator's score once no moves remain, and otherwise the
	 * maximum over the recursive results for each next move.
	 */
	private long getBestScoreByMove(BGMove move, BGEngine engine, BGDiceResult dice, IBGLScoreEvaluator eval) {
		engine.performMove(move);
		dice.removeValue(move.Value);
		engine.getHistory().addMove(move);

		List<BGMove> moves = engine.getPossibleMoves(dice);

		long bestScore;

		if (moves.size() == 0)
			bestScore = eval.evaluate(engine.getBoard());
		else {
			bestScore = Long.MIN_VALUE;
			for (BGMove m : moves) {
				BGEngine engineCopy = engine.copy();
				BGDiceResult diceCopy = dice.copy();

				long score = getBestScoreByMove(m, engineCopy, diceCopy, eval);

				if (score > bestScore) {
					bestScore = score;
				}
			}
		}

		return bestScore;
	}

	public BGMove getExtendedScoreMove(IBGFScoreEvaluator eval) {
		BGBoard board = engine.getBoard();
		List<BGMove> moves = engine.getPossibleMoves(dice);
		if (moves.size() != 0) {
			List<BGMove> bestMoves = new ArrayList<BGMove>();

			float bestScore = Long.MIN_VALUE;

			for (BGMove m : moves) {
				BGEngine engineCopy = engine.copy();
				BGDiceResult diceCopy = dice.copy();

				float score = getBestScoreByMove(m, engineCopy, diceCopy, eval);

				if (score == bestScore)
					bestMoves.add(m);
				else if (score > bestScore) {
					bestScore = score;
					bestMoves.clear();
					bestMoves.add(m);
				}
			}

			return bestMoves.get(MRandom.nextInt(bestMoves.size()));
		} else {
			return BGMove.NullMove(board.getActiveColor());
		}
	}

	private float getBestScoreByMove(BGMove move, BGEngine engine, BGDiceResult dice, IBGFScoreEvaluator eval) {
		engine.performMove(move);
		dice.removeValue(move.Value);
		engine.getHistory().addMove(move);

		List<BGMove> moves = engine.getPossibleMoves(dice);

		float bestScore;

		if (moves.size() == 0) {
			bestScore = eval.evaluate(engine.getBoard());
		} else {
			bestScore = Long.MIN_VALUE;
			for (BGMove m : moves) {
				BGEngine engineCopy = engine.copy();
				BGDiceResult diceCopy = dice.copy();

				float score = getBestScoreByMove(m, engineCopy, diceCopy, eval);

				if (score > bestScore) {
					bestScore = score;
				}
			}
		}

		return bestScore;
	}
}
