/*
 * Scores candidate boards by comparing how freely each side can move, and passes that score to the
 * inherited getExtendedScoreMove search. getMove first caches scope and pip data from the live
 * engine board in instance fields, and isImportantPos reads importantScope, so getScore depends on
 * getMove having run first. getScore switches the board's turn to count the opponent's reachable
 * points, switches it back, then counts the mover's points excluding those. It combines the
 * difference with a flag that drops when a single checker sits on the mover's head point.
 */
package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRules;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.board.FigureColor;

public class PlakotoMovesDeficitStrategy extends PlakotoStrategy
{
	protected int[] homeScope;
	protected int[] homeScopeOp;
	protected int[] importantScope;
	protected int lastBookedByOpponent;

	public PlakotoMovesDeficitStrategy(BGDiceResult dice, BGEngine e)
	{
		super(dice, e);
	}

	@Override
	public BGMove getMove()
	{
		BGBoardSide aSide = engine.getBoard().getActiveSide();
		BGBoardSide aOpSide = engine.getBoard().getPassiveSide();
		// The important scope is derived from the passive side, not the mover.
		this.importantScope = BGBoardAnalyser.getScopeToHome(aOpSide);
		this.lastBookedByOpponent = this.getLastBookedPip(aOpSide);
		this.homeScope = BGBoardAnalyser.getHomePosScope(aSide);
		this.homeScopeOp = BGBoardAnalyser.getHomePosScope(aOpSide);
		return getExtendedScoreMove(
			new IBGLScoreEvaluator()
			{
				public long evaluate(BGBoard b)
				{
					return getScore(b);
				}
			});
	}

	protected boolean isImportantPos(int i)
	{
		return isInScope(i, importantScope);
	}

	public long getScore(BGBoard b)
	{
		// Stays 1 unless exactly one active checker is on the mover's head point and that point
		// lies in importantScope; then it becomes 0.
		int scMotherSave = 1;

		BGBoardSide active = b.getActiveSide();
		boolean isWhite = active.isWhite();

		// pp mirrors j, so white reads points from 0 upward and black reads them from 23 downward.
		for (int j = BGConstants.POSITIONS - 1; j >= 0; j--)
		{
			int i = 0;
			int p, pp;
			if (isWhite)
			{
				p = j;
				pp = 23 - j;
			}
			else
			{
				p = 23 - j;
				pp = j;

			}
			i = active.Positions[p];

			int vv = active.Positions[pp];

			if (vv > 0 && this.isImportantPos(pp))
			{
				if (vv == 1 && isHeadPos(isWhite, pp))
					scMotherSave = 0;
			}
		}

		// Calculate
		b.changeTurn();
		// The turn must be switched back before the active count, because
		// NEWgetAllPossibleDiceMoves reads getActiveSide from this same board. The active pass
		// then skips every point the opponent can reach.
		BGDiceMoves passiveCounts = NEWgetAllPossibleDiceMoves(b, new BGDiceMoves(), true);
		b.changeTurn();
		BGDiceMoves activeCounts = NEWgetAllPossibleDiceMoves(b, passiveCounts, true);

		// The 24 * 6 offset raises the difference; an active sum of 30 and a passive sum of 50
		// give 30 + 144 - 50 = 124.
		int scMoves = activeCounts.getTotalPointsSum(24) + (24 * 6) - passiveCounts.getTotalPointsSum(24);

		// The moves term goes in with 16 * 16 and the head flag with 2.
		long score = (new ScoreCalculator()).add(scMoves, 16 * 16).add(scMotherSave, 2).Value;
		return score;
	}

	/**
	 * White's head is point 0 and black's head is point 23.
	 */
	public static boolean isHeadPos(boolean isWhite, int pos)
	{
		return isWhite && pos == 0 || !isWhite && pos == 23;
	}


	/**
	 * Gathers, per die value and destination, what the active side can reach with one die. Empty
	 * or covered origins are skipped. A destination is dropped when it is off the board, holds two
	 * or more passive checkers, is covered for the active side, or is already non-zero in
	 * previousResults. With calcCount, each move counts the checkers on its origin: three checkers
	 * on point 5 add 3 for every die that reaches a valid point.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves(BGBoard data, BGDiceMoves previousResults, boolean calcCount)
	{
		BGDiceMoves result = new BGDiceMoves();

		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();

		for (int from = 0; from < 24; from++)
		{
			int count;
			if (calcCount)
				count = activeBoard.Positions[from];
			else
				count = 1;

			if (activeBoard.Positions[from] == 0 || activeBoard.isCovered(from))
				continue;

			//Let's check all sides
			for (int diceValue = 1; diceValue <= 6; diceValue++)
			{
				int to = BGRules.calcValue(activeColor, from, diceValue);
				if(to < 0 || to > 23)
					continue;
				if(passiveBoard.Positions[to] > 1 || activeBoard.isCovered(to))
					continue;
				if (previousResults.Board[to] != 0)
					continue;
				
				result.addValue(diceValue, to, count);
			}
		}
		return result;
	}

	/**
	 * Matches NEWgetAllPossibleDiceMoves except that a destination is dropped only when
	 * previousResults holds more than 1 there, so points reached once still count.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves2(BGBoard data, BGDiceMoves previousResults, boolean calcCount)
	{
		BGDiceMoves result = new BGDiceMoves();

		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();

		for (int from = 0; from < 24; from++)
		{
			int count;
			if (calcCount)
				count = activeBoard.Positions[from];
			else
				count = 1;

			if (activeBoard.Positions[from] == 0 || activeBoard.isCovered(from))
				continue;

			//Let's check all sides
			for (int diceValue = 1; diceValue <= 6; diceValue++)
			{
				int to = BGRules.calcValue(activeColor, from, diceValue);
				if(to < 0 || to > 23)
					continue;
				if(passiveBoard.Positions[to] > 1 || activeBoard.isCovered(to))
					continue;
				if (previousResults.Board[to] > 1)
					continue;
				
				result.addValue(diceValue, to, count);
			}
		}
		return result;
	}
}
