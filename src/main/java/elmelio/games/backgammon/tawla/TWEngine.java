/*
 * Binds the base engine to this game's strategy chooser and rules, which both constructors
 * install; copy builds a new engine from a copy of the board and a history made from the current
 * moves.
 */
package elmelio.games.backgammon.tawla;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.tawla.strategy.TWStrategyChooser;

public class TWEngine extends BGEngine {

	@Override
	public BGEngine copy() {
		return new TWEngine(data.copy(), new BGGameHistory(history.Moves));
	}

	public TWEngine(BGBoard data, BGGameHistory h) {
		super(data, h);

		this.chooser = new TWStrategyChooser();
		this.rules = TWRules.get();
	}

	public TWEngine(BGGameHistory h) {
		super(h);

		this.chooser = new TWStrategyChooser();
		this.rules = TWRules.get();
	}
}
