/*
 * Extends the moves-deficit scorer with a reward for taking checkers off the mover's head point.
 * It adds that term with its own weights on top of the same mobility comparison.
 */
package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.ScoreCalculator;

public class PlakotoOpMotherOccupedStrategy extends PlakotoMovesDeficitStrategy
{
	public PlakotoOpMotherOccupedStrategy(BGDiceResult dice, BGEngine e)
	{
		super(dice, e);
	}
	
	/**
	 * When white moves it checks point 23, otherwise point 0, which is the passive side's own head
	 * by isHeadPos. It reads the live engine board, not a candidate board.
	 */
	public boolean isMotherOccupped()
	{
		int headPos = 0;
		if(engine.getBoard().Wtm)
			headPos = 23;
		boolean occuped = engine.getBoard().getPassiveSide().isCovered(headPos);
		return occuped;
	}

	@Override
	public long getScore(BGBoard b)
	{
		int scMotherSave = 1;

		BGBoardSide active = b.getActiveSide();
		boolean isWhite = active.isWhite();

		int headPos = 0;
		if(!isWhite)
			headPos = 23;
		// Scored below as 15 - headSize: a full head of 15 gives 0, and 11 left gives 4.
		int headSize = active.Positions[headPos];

		for (int j = BGConstants.POSITIONS - 1; j >= 0; j--)
		{
			int p;
			int pp;
			if (isWhite)
			{
				pp = 23 - j;
			}
			else
			{
				p = 23 - j;
				pp = j;
			}
			int vv = active.Positions[pp];
			// Unlike the parent there is no importantScope check, so any lone checker on the head
			// zeroes scMotherSave.
			if (vv > 0)
			{
				if (vv == 1 && isHeadPos(isWhite, pp))
					scMotherSave = 0;
			}
		}

		// Calculate
		b.changeTurn();
		BGDiceMoves passiveCounts = PlakotoMovesDeficitStrategy.NEWgetAllPossibleDiceMoves(b, new BGDiceMoves(), true);
		b.changeTurn();
		BGDiceMoves activeCounts = PlakotoMovesDeficitStrategy.NEWgetAllPossibleDiceMoves(b, passiveCounts, true);

		int scMoves = activeCounts.getTotalPointsSum(24) + (24 * 6) - passiveCounts.getTotalPointsSum(24);

		// The weights are 16 * 16 + 16 for moves, 2 * 8 for head reduction and 2 for the head
		// flag.
		long score = (new ScoreCalculator()).add(scMoves, 16 * 16 + 16).add(15 - headSize, 2*8).add(scMotherSave, 2).Value;
		return score;
	}
}
