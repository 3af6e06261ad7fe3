package elmelio.games.checkers;

import java.util.ArrayList;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;

/**
 * A square checkers board. Table is indexed [VerPos][HorPos]; row 0 is the top row. The text form
 * (SaveToString) has one char per cell, row 0 first: '_' empty, 'w'/'b' men, 'W'/'B' kings.
 */
public abstract class CheckersBoardData {
	public static int Size = 8;

	public CheckersBoardCell[][] Table = null;
	/** The playable cells, row by row. */
	public ArrayList<CheckersBoardCell> CellList = new ArrayList<CheckersBoardCell>();
	/** True when black starts on the top rows (then black moves DOWN and white UP). */
	public boolean blackChackersOnTop = true;

	public int whiteDirection, blackDirection, width;
	/** Men and kings of each side still on the board. */
	public int whiteMen, blackMen, whiteKings, blackKings;

	public int TotalMovesCount = 0;
	/** Moves left until a draw, or -1 when there is no estimate. */
	public int DrawEstimateCounter = -1;
	public boolean DrawEstimateChanged = false;
	public DrawEstimateType DrawEstimate = DrawEstimateType.None;
	public int repetitionCount = 0;

	/** For subclasses that set up the board themselves. */
	protected CheckersBoardData() {
	}

	protected CheckersBoardData(int size, boolean blackOnTop) {
		Size = size;
		BoardPosition.MaxPosition = size;
		blackChackersOnTop = blackOnTop;
		initBoard();
		InitializeData();
		InitializeCellList();
		recount();
	}

	/**
	 * Reads the text of SaveToString. Its length gives the size (64 chars = 8x8).
	 */
	public CheckersBoardData(String data) throws Exception {
		if (data == null)
			throw new Exception("Board data is null");
		int size = (int) Math.round(Math.sqrt(data.length()));
		if (size < 2 || size * size != data.length())
			throw new Exception("Bad board data: " + data);
		Size = size;
		BoardPosition.MaxPosition = size;
		Table = new CheckersBoardCell[size][size];
		for (int v = 0; v < size; v++) {
			for (int h = 0; h < size; h++) {
				Table[v][h] = new CheckersBoardCell(new BoardPosition(h, v), cellType(h, v), true);
				char ch = data.charAt(v * size + h);
				if (ch == '_' || ch == ' ' || ch == '.')
					continue;
				if ("wbWB".indexOf(ch) < 0)
					throw new Exception("Bad board char '" + ch + "' in " + data);
				Table[v][h].setChecker(Checker.parseChar(ch));
			}
		}
		blackChackersOnTop = detectBlackOnTop();
		InitializeCellList();
		recount();
	}

	protected static GameBoardCellType cellType(int h, int v) {
		return (h + v) % 2 == 1 ? GameBoardCellType.Black : GameBoardCellType.White;
	}

	/**
	 * The side whose men stand nearer the top is on top; black when the board gives no hint.
	 */
	private boolean detectBlackOnTop() {
		long white = 0, black = 0, nw = 0, nb = 0;
		for (CheckersBoardCell[] row : Table) {
			for (CheckersBoardCell cell : row) {
				Checker c = cell.getChecker();
				if (c == null || c.IsQueen)
					continue;
				if (c.Color == FigureColor.WHITE) {
					white += cell.Position.VerPos;
					nw++;
				} else {
					black += cell.Position.VerPos;
					nb++;
				}
			}
		}
		if (nw == 0 || nb == 0)
			return true;
		return black * nw <= white * nb;
	}

	/** Allocates an empty Table of Size x Size. */
	public void initBoard() {
		Table = new CheckersBoardCell[Size][Size];
	}

	/**
	 * Fills Table with cells and the start position.
	 */
	protected void InitializeData() {
	}

	/** Rebuilds CellList from the playable cells. */
	protected void InitializeCellList() {
		CellList.clear();
		for (int v = 0; v < Size; v++) {
			for (int h = 0; h < Size; h++) {
				CheckersBoardCell cell = Table[v][h];
				if (cell != null && cell.playable)
					CellList.add(cell);
			}
		}
	}

	public void setupPieces() {
		InitializeData();
		InitializeCellList();
		recount();
	}

	public void updatePlayableCells() {
		InitializeCellList();
	}

	/** Counts the men and kings of both sides again. */
	public void recount() {
		whiteMen = blackMen = whiteKings = blackKings = 0;
		for (CheckersBoardCell[] row : Table) {
			for (CheckersBoardCell cell : row) {
				Checker c = cell == null ? null : cell.getChecker();
				if (c == null)
					continue;
				if (c.Color == FigureColor.WHITE) {
					if (c.IsQueen) whiteKings++; else whiteMen++;
				} else {
					if (c.IsQueen) blackKings++; else blackMen++;
				}
			}
		}
	}

	public CheckersBoardCell GetCell(BoardPosition pos) {
		return Table[pos.VerPos][pos.HorPos];
	}

	/** Same as GetCell. */
	public CheckersBoardCell cell(BoardPosition pos) {
		return GetCell(pos);
	}

	/** Same as GetCell. */
	public CheckersBoardCell getCell(BoardPosition pos) {
		return GetCell(pos);
	}

	/** Same as GetCell: the cell, whose checker may be null. */
	public CheckersBoardCell getPiece(BoardPosition pos) {
		return GetCell(pos);
	}

	public boolean IsPositionCorrect(BoardPosition pos) {
		return pos != null && pos.HorPos >= 0 && pos.HorPos < Size && pos.VerPos >= 0 && pos.VerPos < Size;
	}

	/** Same as IsPositionCorrect. */
	public boolean isOnBoard(BoardPosition pos) {
		return IsPositionCorrect(pos);
	}

	/** Same as IsPositionCorrect. */
	public boolean isValid(BoardPosition pos) {
		return IsPositionCorrect(pos);
	}

	/**
	 * The side on top moves DOWN (towards the last row), the other UP.
	 */
	public FigureOrientation GetCheckerOrientation(FigureColor color) {
		if (color == null)
			return FigureOrientation.UNDEFINED;
		boolean onTop = (color == FigureColor.BLACK) == blackChackersOnTop;
		return onTop ? FigureOrientation.DOWN : FigureOrientation.UP;
	}

	public String SaveToString() {
		StringBuilder sb = new StringBuilder(Size * Size);
		for (int v = 0; v < Size; v++) {
			for (int h = 0; h < Size; h++) {
				Checker c = Table[v][h] == null ? null : Table[v][h].getChecker();
				sb.append(c == null ? '_' : c.toChar());
			}
		}
		return sb.toString();
	}

	/** Same as SaveToString. */
	public String encode() {
		return SaveToString();
	}

	/** Same as SaveToString. */
	public String toDataString() {
		return SaveToString();
	}

	@Override
	public String toString() {
		return SaveToString();
	}
}
