/*
 * Holds the board data for a 10x10 checkers board. The constructors pass size 10 to the classic
 * base. InitializeData fills the grid with playable dark cells and unplayable light cells, puts
 * both sides' checkers on their starting rows and then builds the cell list.
 */
package elmelio.games.checkers.international;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class IChBoardData extends ClassicCheckersBoardData {
	public IChBoardData() throws Exception {
		super((byte) 10);
	}

	public IChBoardData(boolean firstPlayerPlaysBlacks) throws Exception {
		super((byte) 10, firstPlayerPlaysBlacks);
	}

	public IChBoardData(String gameID) throws Exception {
		super(gameID, 10);
	}

	@Override
	protected void InitializeData() {
		for (int v = 0; v < Size; ++v)
			for (int h = 0; h < Size; ++h) {
				// An odd row-plus-column sum marks a dark cell. For example, (row 0, column 1) is
				// dark and (0, 0) is light, which gives 50 playable cells.
				if ((v + h) % 2 == 1) {
					// BoardPosition takes the column first, while Table is indexed by row first.
					CheckersBoardCell cell = new CheckersBoardCell(
							new BoardPosition(h, v), GameBoardCellType.Black, true);
					Table[v][h] = cell;
					// Rows 0 to 3 each have 5 dark cells, so the top side gets 20 pieces.
					// blackChackersOnTop picks their colour, rows 6 to 9 get the other colour, and
					// rows 4 and 5 start empty.
					if (v == 0 || v == 1 || v == 2 || v == 3) {
						Checker checker = new Checker(blackChackersOnTop ? FigureColor.BLACK
								: FigureColor.WHITE);
						try {
							cell.setChecker(checker);
						} catch (Exception ex) {
						}
					} else if (v == 6 || v == 7 || v == 8 || v == 9) {
						Checker checker = new Checker(blackChackersOnTop ? FigureColor.WHITE
								: FigureColor.BLACK);
						try {
							cell.setChecker(checker);
						} catch (Exception ex) {
						}
					}
				} else {
					CheckersBoardCell cell = new CheckersBoardCell(
							new BoardPosition(h, v), GameBoardCellType.White, false);
					Table[v][h] = cell;
				}
			}
		InitializeCellList();
	}
}
