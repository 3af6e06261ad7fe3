/*
 * Maps a difficulty level to a strategy built on the given dice and engine. Levels 1 to 3 use
 * random or area play, while level 4 and above, and any value outside 1 to 7, first check whether
 * all the active side's checkers are home and switch to a home strategy when they are.
 */
package elmelio.games.backgammon.strategy.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.narde.NardeBoardAnalyser;
import elmelio.games.backgammon.strategy.BGHomeStrategy;
import elmelio.games.backgammon.strategy.BGRandomStrategy;
import elmelio.games.backgammon.strategy.BGStrategy;
import elmelio.games.backgammon.strategy.BGStrategyChooser;
import elmelio.utility.MRandom;

public class NardeStrategyChooser extends BGStrategyChooser {
	@Override
	public BGStrategy getStrategy(int difficulty, BGDiceResult dice, BGEngine e) {
		// Counts every request, whatever the level.
		counter++;

		BGBoard board = e.getBoard();
		// Level 1 picks random or area play by coin flip, 2 and 3 differ only in the area
		// strategy's flag, 4 to 7 use blocking and the three counting strategies, and any other
		// value, 0 or 8 included, falls through to the fourth counting strategy or the smart home
		// one.
		return difficulty == 1 ? (MRandom.nextBoolean() ? new BGRandomStrategy(
				dice, e) : new NardeAreaStrategy(dice, e, false))
				: difficulty == 2 ? new NardeAreaStrategy(dice, e, false)
						: difficulty == 3 ? new NardeAreaStrategy(dice, e, true)
								: difficulty == 4 ? (NardeBoardAnalyser
										.allInHome(board.getActiveSide()) ? new BGHomeStrategy(
										dice, e)
										: new NardeBlockingStrategy(dice, e))
										: difficulty == 5 ? (NardeBoardAnalyser
												.allInHome(board
														.getActiveSide()) ? new BGHomeStrategy(
												dice, e)
												: new NardeMovesAdvancedCountStrategy(
														dice, e))
												: difficulty == 6 ? (NardeBoardAnalyser
														.allInHome(board
																.getActiveSide()) ? new BGHomeStrategy(
														dice, e)
														: new NardeMovesAdvancedCount2Strategy(
																dice, e))
														: difficulty == 7 ? (NardeBoardAnalyser
																.allInHome(board
																		.getActiveSide()) ? new BGHomeStrategy(
																dice, e)
																: new NardeMovesAdvancedCount3Strategy(
																		dice, e))
																: (NardeBoardAnalyser
																		.allInHome(board
																				.getActiveSide()) ? new NardeSmartHomeStrategy(
																		dice, e)
																		: new NardeMovesAdvancedCount4Strategy(
																				dice,
																				e));
	}
}
