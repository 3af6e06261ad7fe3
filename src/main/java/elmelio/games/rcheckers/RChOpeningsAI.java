package elmelio.games.rcheckers;

import java.util.Iterator;
import java.util.List;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersOpeningsTree;
import elmelio.games.checkers.ClassicCheckersBoardData;

/**
 * Opening library.
 */
public class RChOpeningsAI {
	/**
	 * Singleton instance.
	 */
	private static RChOpeningsAI ai = new RChOpeningsAI();
	
	/**
	 * Tree of openings.
	 */
	protected CheckersOpeningsTree tree = new CheckersOpeningsTree();
	
	/**
	 * Initializes openings.
	 * @param openings  Openings to use.
	 */
	public void initOpenings(List<BoardGameOpening> openings) {
		for (BoardGameOpening o : openings) {
			// Every entry must be an RChOpening, otherwise the cast throws.
			tree.fillTree(((RChOpening)o).getMoves());
		}
	}
	
	/**
	 * Checks if board from game history has original form.
	 * @param history	Game history to use.
	 * @return	True if original, false otherwise.
	 */
	public boolean isOriginalBoard(CheckersGameHistory history) {
		// Check original position.
		String board = new ClassicCheckersBoardData().SaveToString();
		// Only games that began from the standard start position qualify. The first recorded
		// position is compared with the saved string form of a fresh board.
		return history.FENs.get(0).equals(board);
	}
	
	/**
	 * Gets opening move if any from the list of possible moves or nulls.
	 * @param history	Game history to use.
	 * @param possibleMoves	List of possible moves. 
	 * @return	Opening move or nulls if none.
	 */
	public CheckerRoutedMove getMove(
		CheckersGameHistory history,
		List<CheckerRoutedMove> possibleMoves
	) {
		// Check original position.
		if (!isOriginalBoard(history)) {
			return null;
		}

		
		// Get opening moves.
		CheckerMove move = tree.getRandomMoveByHistoryMoves(history.getMoves());
		if (move != null) {
			// Search move.
			for (CheckerRoutedMove m : possibleMoves) {
				// Only the first step of each routed move is compared, so a capture route matches
				// on its opening step.
				CheckerMove mm = m.Items.get(0);
				if (mm.IsEqual(move)) {
					return m;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Gets singleton instance.
	 * @return	Singleton instance.
	 */
	public static RChOpeningsAI get() {
		return ai;
	}
}
