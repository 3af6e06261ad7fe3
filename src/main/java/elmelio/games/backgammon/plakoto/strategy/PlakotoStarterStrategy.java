/*
 * Opening-phase scorer used while the mover's head point still holds more than HEAD_LIMIT
 * checkers. getMove caches scope arrays from the live engine board and passes getScore to
 * getExtendedScoreMove. Each candidate board is rated by checkers taken off the head, stacks on
 * free points, their checker totals and covered points.
 */
package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.backgammon.strategy.BGStrategy;

public class PlakotoStarterStrategy extends BGStrategy
{
	int[] homeScope;
	int[] homeScopeOp;
	public int[] importantScope;
	public int HEAD_LIMIT = 6;

        public PlakotoStarterStrategy(BGDiceResult dice, BGEngine e)
	{
		super(dice,e);
	}

	/**
	 * Only the head count matters: white reads point 0 and black reads point 23, and exactly 6
	 * checkers is not enough.
	 */
	public boolean isStarter()
	{
		BGBoard board = engine.getBoard();
		return board.Wtm && board.getActiveSide().Positions[0] > HEAD_LIMIT ||
			!board.Wtm && board.getActiveSide().Positions[23] > HEAD_LIMIT;
	}

	@Override
	public BGMove getMove()
	{
		BGBoardSide aSide = engine.getBoard().getActiveSide();
		BGBoardSide aOpSide = engine.getBoard().getPassiveSide();
		this.importantScope = BGBoardAnalyser.getScopeToHome(aOpSide);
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
		BGBoardSide active = b.getActiveSide();
		BGBoardSide passive = b.getPassiveSide();
		boolean isWhite = active.isWhite();

		int headPos = 0;
		if(!isWhite)
			headPos = 23;
		int headSize = active.Positions[headPos];

		// These are combined at the end with arguments scMinHead 16, scTowers 16, sc2xPlus 8 and
		// scCovers 8.
		int scCovers = 0;
		int sc2xPlus = 0;
		int scTowers = 0;
		int scMinHead = 15 - headSize;

		for (int j = BGConstants.POSITIONS - 1; j >= 0; j--)
		{
			int p;
			int pp;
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

			int v = active.Positions[p];

			int i = active.Positions[pp];

			if (v > 0)
			{
				if (passive.isCovered(p)) // Must be covered
				{
					scCovers++;
				}
				// Three checkers on a free non-head point add 1 to sc2xPlus and 3 to scTowers,
				// while a free head with three adds only the 1.
				if (v >= 2) // No 1 pips
				{
					if (passive.Positions[p] == 0)
					{
						sc2xPlus++; // Unbooked
						if(p != headPos)
							scTowers += v;
					}
				}
			}
		}

		// Calculate
		long score = (new ScoreCalculator()).add(scMinHead, 16).add(scTowers, 16).add(sc2xPlus, 8).add(scCovers, 8).Value;
		return score;
	}

	public static boolean isHeadPos(boolean isWhite, int pos)
	{
		return isWhite && pos == 0 || !isWhite && pos == 23;
	}

	/**
	 * With scope {0, 23}, counts the active side's occupied points that isInScope accepts.
	 */
	public int getAreaScore(BGBoard b)
	{
		BGBoardSide aSide = b.getActiveSide();
		int[] scope = new int[2];
		scope[1] = 23;

		int score = 0;
		for(int i=0;i<BGConstants.POSITIONS;i++)
		{
			if(aSide.Positions[i] > 0 && isInScope(i, scope))
				score++;
		}
		return score;
	}
}
