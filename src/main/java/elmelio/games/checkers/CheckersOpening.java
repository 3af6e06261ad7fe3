/*
 * Names an opening and holds its moves, given as a list or as a string that the subclass's
 * parseMoves turns into mList.
 */
package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.BoardGameOpening;

public abstract class CheckersOpening extends BoardGameOpening {
	protected List<CheckerMove> mList = null;

	public CheckersOpening(String title, String list) {
		super(title, list);
		parseMoves(list);
	}

	public CheckersOpening(String title, List<CheckerMove> list) {
		super(title, "");
		this.mList = list;
	}

	protected abstract void parseMoves(String list);

	public List<CheckerMove> getMoves() {
		return mList;
	}
}
