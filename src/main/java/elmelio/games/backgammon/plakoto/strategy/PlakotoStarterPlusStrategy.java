/*
 * Opening-phase scorer for a side that still stacks many checkers on its head point. isStarter
 * gates it: the head must hold more than HEAD_LIMIT checkers, and the mover's furthest single
 * checker must be at least DISTANSE_LIMIT points from the opponent's last booked pip. getMove
 * fills homeScope before getExtendedScoreMove calls getScore. getScore rewards emptying the head,
 * stacks on free points, covered points and how far a covered home point lies.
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

public class PlakotoStarterPlusStrategy extends PlakotoStrategy
{
	int[] homeScope;
	int[] homeScopeOp;
	public int[] importantScope;

	public int HEAD_LIMIT = 4;
	public int DISTANSE_LIMIT = 11;

        public PlakotoStarterPlusStrategy(BGDiceResult dice, BGEngine e)
	{
		super(dice,e);
	}

	public boolean isStarterSimple()
	{
		BGBoard board = engine.getBoard();
		return board.Wtm && board.getActiveSide().Positions[0] > HEAD_LIMIT ||
			!board.Wtm && board.getActiveSide().Positions[23] > HEAD_LIMIT;
	}

	public boolean isStarter()
	{
		boolean isStarter = isStarterSimple();
		if (isStarter)
		{
			BGBoardSide aSide = engine.getBoard().getActiveSide();
			BGBoardSide aOpSide = engine.getBoard().getPassiveSide();
			// Only isStarter fills importantScope in this class; getMove does not.
			this.importantScope = BGBoardAnalyser.getScopeToHome(aOpSide);

			int lastPip = getLastOnePip(aSide);
			// The distance is signed by colour: for white, an opponent pip of 20 minus my pip of 5
			// gives 15, which clears the limit of 11.
			int distanse = this.getDistanceToOpponent(engine.getBoard().getPassiveSide(), lastPip);
			if (distanse < this.DISTANSE_LIMIT)
				isStarter = false;
		}
		return isStarter;
	}

	@Override
	public BGMove getMove()
	{
		BGBoardSide aSide = engine.getBoard().getActiveSide();
		BGBoardSide aOpSide = engine.getBoard().getPassiveSide();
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

	/**
	 * White scans from 23 downward and black from 0 upward for the first point holding exactly one
	 * checker. If none is found, white gets 0 and black gets 23, because i is left unchanged on
	 * the black path.
	 */
	private int getLastOnePip(BGBoardSide active)
	{
		int i = 23;
		if(active.isWhite())
		{
			for (i = 23; i >= 0; i--)
			{
				int v = active.Positions[i];
				if (v == 1)
				{
					return i;
				}
			}
			return 0;
		}
		else
		{
			for (int k = 0; k <= 23; k++)
			{
				int v = active.Positions[k];
				if (v == 1)
				{
					return k;
				}
			}
		}
		return i;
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

		// These terms are combined at the end with ScoreCalculator arguments scMinHead 16,
		// scTowers 16, sc2xPlus 8, scCovers 8 and scMaxHomeCoveredDistance 24.
		int scCovers = 0;
		int sc2xPlus = 0;
		int scTowers = 0;
		int scMaxHomeCoveredDistance = 0;
		int scMinHead = 15 - headSize;

		for (int j = BGConstants.POSITIONS - 1; j >= 0; j--)
		{
			int p;
			int pp;
			// Taken from pp, so for white it equals 23 - p and for black it equals p; a covered
			// white point at 20 gives 3.
			int distanceFromHeadPP = 0;
			if (isWhite)
			{
				p = j;
				pp = 23 - j;
				distanceFromHeadPP = pp;
			}
			else
			{
				p = 23 - j;
				pp = j;
				distanceFromHeadPP = 23 - pp;
			}

			int v = active.Positions[p];

			int i = active.Positions[pp];

			if (v > 0)
			{
				if (passive.isCovered(p)) // Must be covered
				{
					scCovers++;
				}
				// Only covered points inside homeScope can raise the maximum, which keeps the
				// largest distance seen.
				if (passive.isCovered(p) && this.isInScope(p, this.homeScope) && distanceFromHeadPP > scMaxHomeCoveredDistance)
				{
					scMaxHomeCoveredDistance = distanceFromHeadPP;
				}
				// A point with two or more checkers and no passive checker counts once in
				// sc2xPlus; its checkers also count in scTowers unless the point is the head.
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
		long score = (new ScoreCalculator()).add(scMinHead, 16).add(scTowers, 16).add(sc2xPlus, 8).add(scCovers, 8).add(scMaxHomeCoveredDistance, 24).Value;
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
