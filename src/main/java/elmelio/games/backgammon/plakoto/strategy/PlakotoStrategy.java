package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.strategy.BGStrategy;

public class PlakotoStrategy extends BGStrategy
{
        public PlakotoStrategy(BGDiceResult dice, BGEngine e)
	{
		super(dice,e);
	}

	// Last booked pip from home
	protected int getLastBookedPip(BGBoardSide side)
	{
		// White scans from 23 down and skips points where its own checker is covered. Black scans
		// from 0 up with the same covered check. Returns 0 when nothing is found.
		if(side.isWhite())
		{
			for (int i=23;i>=0;i--)
			{
				int v = side.Positions[i];
				if (v > 0 && !side.isCovered(i))
				{
					return i;
				}
			}
		}
		else
		{
			for (int i=0;i<=23;i++)
			{
				int v = side.Positions[i];
				if (v > 0 && !side.isCovered(i))
				{
					return i;
				}
			}
		}
		return 0;
	}

	// Distance to the last booked pip
	// Возвращает расстояние опрделенное по самой дальней точке (только убежища)
	protected int getDistanceToOpponent(BGBoardSide opponent, int myPos)
	{
		int last = this.getLastBookedPip(opponent);

		// The mover is taken as the colour opposite to the opponent.
		return this.getDistanceToOpponent(!opponent.isWhite(), last, myPos);
	}


	// The distanse to lastOponentPos from my pos
	protected int getDistanceToOpponent(boolean isMyWhite, int lastOpponentPos, int myPos)
	{
		if(isMyWhite)
		{
			// White at 5 with the opponent's point at 20 gives 15. For black the sign is reversed.
			return lastOpponentPos - myPos;
		}
		else
		{
			return myPos - lastOpponentPos;
		}
	}
}
