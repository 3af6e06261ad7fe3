/*
 * Opening whose move text is parsed by replaying it on a fresh classic board; if parsing fails,
 * the stack trace is printed and mList is not assigned.
 */
package elmelio.games.rcheckers;

import elmelio.games.checkers.CheckersOpening;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class RChOpening extends CheckersOpening {

	public RChOpening(String title, String moves) {
		super(title, moves);
	}

	@Override
	protected void parseMoves(String moves)
	{
		try {
			mList = RChMoveParser.ParseString(moves, new RChGameRules(new ClassicCheckersBoardData()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
