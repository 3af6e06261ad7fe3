/*
 * Engine that wires the Plakoto rules singleton and a new Plakoto strategy chooser into the shared
 * engine after either base constructor runs; copy builds a fresh engine from a board copy and a
 * history made from the current move list.
 */
package elmelio.games.backgammon.plakoto;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.plakoto.strategy.PlakotoStrategyChooser;

public class PlakotoEngine extends BGEngine{

	@Override
	public BGEngine copy() {
		return new PlakotoEngine(data.copy(), new BGGameHistory(history.Moves));
	}
	
	public PlakotoEngine(BGBoard data,BGGameHistory h)
	{
		super(data,h);
		chooser=new PlakotoStrategyChooser();
		rules=PlakotoRules.get();
	}
	public PlakotoEngine(BGGameHistory h){
		super(h);
		chooser=new PlakotoStrategyChooser();
		rules=PlakotoRules.get();
	}
}
