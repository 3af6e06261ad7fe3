/*
 * Judge variant whose only change is the engine it creates: each engine it builds is a
 * PlakotoEngine over the given board and history, so Plakoto rules and strategies apply.
 */
package elmelio.games.backgammon.plakoto;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.BGGameJudge;
import elmelio.games.backgammon.BGPlayer;

public class PlakotoGameJudge extends BGGameJudge{
	public PlakotoGameJudge(BGBoard data, BGPlayer firstPlayer,BGPlayer secondPlayer){
		super(data, firstPlayer, secondPlayer);
	}
	
	@Override
	public BGEngine createEngine(BGBoard data,BGGameHistory h) throws Exception{
		return new PlakotoEngine(data, h);
	}
}
