package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;

/**
 * One square of the board and the checker standing on it, if any. Only playable squares may
 * hold a checker.
 */
public class CheckersBoardCell {
	public final BoardPosition Position;
	public final GameBoardCellType CellType;
	public final boolean playable;
	/** The checker on this cell, or null. */
	public Checker piece = null;

	public CheckersBoardCell(BoardPosition position, GameBoardCellType cellType, boolean playable) {
		this.Position = position;
		this.CellType = cellType;
		this.playable = playable;
	}

	public Checker getChecker() {
		return piece;
	}

	/**
	 * Puts checker on this cell (null empties it). Throws when a checker is put on a square that
	 * is not playable.
	 */
	public void setChecker(Checker checker) throws Exception {
		if (checker != null && !playable)
			throw new Exception("Cell " + Position + " is not playable");
		piece = checker;
	}

	/** Puts a checker back on the cell, as undo and the board composer do. */
	public void AddChecker(Checker checker) {
		piece = checker;
	}

	public void RemoveChecker() {
		piece = null;
	}

	public void UpgradeChecker() {
		if (piece != null)
			piece.IsQueen = true;
	}

	public void DowngradeChecker() {
		if (piece != null)
			piece.IsQueen = false;
	}

	// The renamed engine's names for the operations above.

	public void place(Checker checker) {
		AddChecker(checker);
	}

	public void setPiece(Checker checker) throws Exception {
		setChecker(checker);
	}

	public void putPiece(Checker checker) {
		AddChecker(checker);
	}

	public void restore(Checker checker) {
		AddChecker(checker);
	}

	public void restorePiece(Checker checker) {
		AddChecker(checker);
	}

	public void demote() {
		DowngradeChecker();
	}

	/**
	 * Undoes a promotion: the checker stays and only loses its king flag.
	 */
	public void clear() {
		DowngradeChecker();
	}

	/**
	 * Crowns the checker and moves it from its side's men to its side's kings on board.
	 */
	public void promote(CheckersBoardData board) {
		if (piece == null || piece.IsQueen)
			return;
		piece.IsQueen = true;
		if (piece.Color == FigureColor.WHITE) {
			board.whiteMen--;
			board.whiteKings++;
		} else {
			board.blackMen--;
			board.blackKings++;
		}
	}
}
