/*
 * Maps a difficulty from 1 to 8 to a strategy object, mixing strategies at random or choosing one
 * from the board's state; any other value throws. Higher levels switch to home or race play once
 * contact ends, and level 8 uses the TD2 engine.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.td2.TD2Engine;
import elmelio.utility.MRandom;

public class BGStrategyChooser {
	
	/**
	 * Created on the first level-8 request and then reused by every later call on this chooser.
	 */
	TD2Engine td = null;

	public BGStrategy getStrategy(int difficulty, BGDiceResult dice, BGEngine engine) {
		counter++;

		BGBoard board = engine.getBoard();
		BGStrategy strategy;
		
		if (difficulty == 1) {
			strategy = MRandom.nextBoolean() ? new BGRandomStrategy(dice, engine) : new BGD2Strategy(dice, engine);
		} else if (difficulty == 2) {
			strategy = new BGD2Strategy(dice, engine);
		} else if (difficulty == 3) {
			strategy = MRandom.nextBoolean(0.2f) ? new BGD5AgressiveStrategy(dice, engine) : new BGD2Strategy( dice, engine);
		} else if (difficulty == 4) {
			strategy = MRandom.nextBoolean(0.5f) ? new BGD5AgressiveStrategy(dice, engine) : new BGD2Strategy(dice, engine);
		} else if (difficulty == 5) {
			// Level 5 plays home strategy only when all checkers are home and the opponent is not
			// in front; otherwise it plays the aggressive strategy.
			strategy = BGBoardAnalyser.allInHome(board.getActiveSide()) && !BGBoardAnalyser.isOppOnFront(board) ?
					new BGHomeStrategy(dice, engine) : new BGD5AgressiveStrategy(dice, engine);
		} else if (difficulty == 6) {
			strategy = !BGBoardAnalyser.isOppOnFront(board) ?
					new BGRaceStrategy(dice, engine) : MRandom.nextBoolean() ? new BGD6Strategy(dice,engine) : new BGD7Strategy(dice,engine);
		} else if (difficulty == 7) {
			// Checks home play first, then race play, and falls back to BGD7Strategy while contact
			// remains.
			strategy = BGBoardAnalyser.allInHome(board.getActiveSide()) && !BGBoardAnalyser.isOppInMyHome(board) ?
					new BGHomeStrategy(dice, engine) : !BGBoardAnalyser.isOppOnFront(board) ?
					new BGRaceStrategy(dice, engine) : new BGD7Strategy(dice, engine);
		} else if (difficulty == 8) {
			if (td == null)
				td = new TD2Engine();
			
			strategy = new BG_TD2Strategy(dice, engine, td);
		} else {
			throw new RuntimeException("Not implemented");
		}
		
		return strategy;
	}
	
	/**
	 * Counts getStrategy calls made on this chooser.
	 */
	protected int counter = 0;
}
