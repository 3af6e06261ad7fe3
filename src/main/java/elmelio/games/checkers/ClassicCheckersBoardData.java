package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;

/**
 * The diagonal (Russian/English) board: men on the dark squares of the three rows at each end.
 */
public class ClassicCheckersBoardData extends CheckersBoardData {

	public ClassicCheckersBoardData() {
		this(true);
	}

	public ClassicCheckersBoardData(boolean blackOnTop) {
		super(8, blackOnTop);
	}

	public ClassicCheckersBoardData(byte size) {
		super(size, true);
	}

	/**
	 * With firstPlayerPlaysBlacks black starts at the bottom.
	 */
	public ClassicCheckersBoardData(byte size, boolean firstPlayerPlaysBlacks) {
		super(size, !firstPlayerPlaysBlacks);
	}

	public ClassicCheckersBoardData(String data) throws Exception {
		super(data);
	}

	public ClassicCheckersBoardData(String data, int size) throws Exception {
		super(data);
		if (Size != size)
			throw new Exception("Board data is not " + size + "x" + size);
	}

	/**
	 * Dark squares are playable; the top and bottom (Size - 2) / 2 rows hold the men.
	 */
	@Override
	protected void InitializeData() {
		int rows = (Size - 2) / 2;
		for (int v = 0; v < Size; v++) {
			for (int h = 0; h < Size; h++) {
				boolean dark = (h + v) % 2 == 1;
				CheckersBoardCell cell = new CheckersBoardCell(new BoardPosition(h, v), cellType(h, v), dark);
				Table[v][h] = cell;
				if (!dark)
					continue;
				FigureColor top = blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE;
				if (v < rows)
					cell.AddChecker(new Checker(top));
				else if (v >= Size - rows)
					cell.AddChecker(new Checker(top.getOpponentColor()));
			}
		}
	}
}
