/*
 * Sets up the starting board with each side as a single stack of fifteen, white on position 0 and
 * black on position 23.
 */
package elmelio.games.backgammon.tawla;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGPos;

public class TWBoard extends BGBoard {
	public TWBoard() {
		super();
	}

	public TWBoard(String data) throws Exception {
		super(data);
	}

	@Override
	protected void init() {
		White = BGBoardSide.parse(true, new BGPos[] { new BGPos(0, 15) });
		Black = BGBoardSide.parse(false, new BGPos[] { new BGPos(23, 15) });
	}
}
