/*
 * Singleton opening book for this variant. initOpenings loads every opening and its mirror image
 * into the shared tree, and it casts each entry, so the list must hold only DamasiOpening objects.
 * isOriginalBoard compares the first saved FEN in the history with the serialized start board, so
 * history.FENs must not be empty.
 */
package elmelio.games.damasi;

import java.util.List;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.rcheckers.RChOpeningsAI;

public class DamasiOpeningsAI extends RChOpeningsAI {

	/**
	 * Created when the class loads; get and getInstance both return this one instance.
	 */
	private static DamasiOpeningsAI ai = new DamasiOpeningsAI();
	
	public static RChOpeningsAI get() {
		return getInstance();
	}

	@Override
	public void initOpenings(List<BoardGameOpening> openings) {
		for (BoardGameOpening o : openings) {
			tree.fillTree(((DamasiOpening)o).getMoves());
			DamasiOpening rev = ((DamasiOpening)o).getReversedOpening();
			tree.fillTree(rev.getMoves());
		}
	}
	
	@Override
	public boolean isOriginalBoard(CheckersGameHistory history) {
		String board = new DamasiBoardData(true).SaveToString();

		return history.FENs.get(0).equals(board);
	}

	public static DamasiOpeningsAI getInstance() {
		return ai;
	}
}
