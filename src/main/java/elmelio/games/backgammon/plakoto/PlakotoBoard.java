/*
 * Starting layout for Plakoto: init puts all fifteen white checkers on point 0 and all fifteen
 * black checkers on point 23.
 */
package elmelio.games.backgammon.plakoto;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGPos;

public class PlakotoBoard extends BGBoard{

	public PlakotoBoard(){
	}
	public PlakotoBoard(String data)throws Exception{
		super(data);
	}
	@Override
	protected void init(){
		White = BGBoardSide.parse(true, new BGPos[] { new BGPos(0, 15) });
		Black = BGBoardSide.parse(false, new BGPos[] { new BGPos(23, 15) });
	}

}
