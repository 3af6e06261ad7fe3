/*
 * Picks a move strategy for each turn from the difficulty level and the board, and throws for
 * levels outside 1 to 6. Levels 3 to 6 try an opening strategy first and fall back to mid-game
 * strategies when its isStarter test fails.
 */
package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.strategy.BGD5Strategy;
import elmelio.games.backgammon.strategy.BGRandomStrategy;
import elmelio.games.backgammon.strategy.BGStrategy;
import elmelio.games.backgammon.strategy.BGStrategyChooser;
import elmelio.utility.MRandom;

public class PlakotoStrategyChooser extends BGStrategyChooser
{
	@Override
	public BGStrategy getStrategy(int difficulty, BGDiceResult dice, BGEngine e)
	{
		// counter is inherited and advanced on every call, before any level check.
		counter++;
		BGStrategy strategy = null;

		BGBoard board = e.getBoard();

		if (difficulty == 1)
		{
			// Level 1 flips a coin between a random mover and BGD5Strategy.
			strategy = (MRandom.nextBoolean() ? (new BGRandomStrategy(dice, e)) : (new BGD5Strategy(dice, e)));
			
		}
		else if (difficulty == 2)
		{
			strategy = new BGD5Strategy(dice, e);
		}
		else if (difficulty == 3)
		{
			PlakotoStarterStrategy starter = new PlakotoStarterStrategy(dice, e);
			strategy = starter;

			if (!starter.isStarter())
			{
				// Level 3 picks between the moves-deficit scorer and BGD5Strategy at random.
				strategy = (MRandom.nextBoolean() ? (new PlakotoMovesDeficitStrategy(dice, e)) : (new BGD5Strategy(dice, e)));
			}
		}
		else if (difficulty == 4)
		{
			PlakotoStarterStrategy starter = new PlakotoStarterStrategy(dice, e);
			strategy = starter;

			if (!starter.isStarter())
			{
				strategy = new PlakotoMovesDeficitStrategy(dice, e);
			}
		}
		else if (difficulty == 5)
		{
			PlakotoStarterStrategy starter = new PlakotoStarterStrategy(dice, e);
			strategy = starter;

			if (!starter.isStarter())
			{
				PlakotoOpMotherOccupedStrategy motherStrategy = new PlakotoOpMotherOccupedStrategy(dice, e);
				// When isMotherOccupped reports the passive side covered on its head point, the
				// head-reduction scorer is used; otherwise PlakotoMovesDeficitPlusStrategy is.
				strategy = motherStrategy.isMotherOccupped() ? motherStrategy : new PlakotoMovesDeficitPlusStrategy(dice, e);
			}
		}
		else if (difficulty == 6)
		{
			PlakotoStarterPlusStrategy starter = new PlakotoStarterPlusStrategy(dice, e);
			
			strategy = starter;
			// This call also fills the starter's importantScope, and the same instance is
			// returned.
			if (!starter.isStarter())
			{
				// Once all active checkers are home, PlakotoHomeStrategy replaces the mid-game
				// choice.
				if (BGBoardAnalyser.allInHome(board.getActiveSide()))
				{
					strategy = new PlakotoHomeStrategy(dice, e);
				}
				else
				{
					PlakotoOpMotherOccupedStrategy motherStrategy = new PlakotoOpMotherOccupedStrategy(dice, e);
					strategy = motherStrategy.isMotherOccupped() ? motherStrategy : new PlakotoMovesDeficitExtraPlusStrategy(dice, e);
				}
			}
		}
		else
		{
			throw new RuntimeException("Not implemented");
		}
		return strategy;
	}
}
