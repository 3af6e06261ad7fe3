/*
 * Maps a difficulty from 1 to 6 to a new strategy for one dice roll, bumping the inherited counter
 * on each call. Levels 3 to 6 switch to BGHomeStrategy once BGBoardAnalyser.allInHome holds for
 * the active side.
 */
package elmelio.games.backgammon.tawla.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.strategy.BGD2Strategy;
import elmelio.games.backgammon.strategy.BGHomeStrategy;
import elmelio.games.backgammon.strategy.BGRandomStrategy;
import elmelio.games.backgammon.strategy.BGStrategy;
import elmelio.games.backgammon.strategy.BGStrategyChooser;
import elmelio.games.backgammon.strategy.narde.NardeAreaStrategy;
import elmelio.utility.MRandom;

public class TWStrategyChooser extends BGStrategyChooser {
	
	public BGStrategy getStrategy (int difficulty, BGDiceResult dice, BGEngine e) {
		counter++;
		BGStrategy strategy;
				
		BGBoard board = e.getBoard();
		
		if (difficulty == 1) {
			// Level 1 picks BGRandomStrategy or BGD2Strategy at random on each call.
			strategy = (MRandom.nextBoolean() ? new BGRandomStrategy(dice, e) : new BGD2Strategy(dice, e));	
		} else if (difficulty == 2) { // площадь
			// Level 2 never switches to the home strategy and builds NardeAreaStrategy with false;
			// level 3 passes true.
			strategy = new NardeAreaStrategy(dice, e, false);
		} else if (difficulty == 3) { // плясать площадь
			strategy = BGBoardAnalyser.allInHome(board.getActiveSide()) ? (new BGHomeStrategy(dice, e)) : new NardeAreaStrategy(dice, e, true);	
		} else if (difficulty == 4) { // площадь++
			strategy = BGBoardAnalyser.allInHome(board.getActiveSide()) ? (new BGHomeStrategy(dice, e)) : new TWImportantAreaStrategy(dice, e);				
		} else if (difficulty == 5) { // площадь++
			strategy = BGBoardAnalyser.allInHome(board.getActiveSide()) ? (new BGHomeStrategy(dice, e)) : new TWMovesAdvancedCountStrategy(dice, e);
		} else if (difficulty == 6) { // площадь++
			strategy = BGBoardAnalyser.allInHome(board.getActiveSide()) ? (new BGHomeStrategy(dice, e)) : new TWMovesAdvancedCount2Strategy(dice, e);
		} else {
			// Difficulty 0, 7 or any other value fails with RuntimeException instead of falling
			// back to a default.
			throw new RuntimeException("Not implemented");
		}
		
		return strategy;
	}
}
