/*
 * Sets up an 8 by 8 board with 16 men per side on rows 1–2 and 5–6 and every cell marked playable.
 * The default constructor fills the counters and pieces itself, while the string constructor
 * leaves that to the base class. startPosition holds the encoded starting board.
 */
package checkers.ai;

import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.Checker;
import java.util.ArrayList;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.board.FigureColor;

public class CheckersBoard extends ClassicCheckersBoardData {

    /**
     * Built once when the class loads by constructing a default board, so the constructor must not
     * read startPosition.
     */
    public static final String startPosition = new CheckersBoard().encode();

    /**
     * blackChackersOnTop must be set before setupPieces, which reads it to choose the colours.
     */
    public CheckersBoard() {
        blackChackersOnTop = true;
        whiteDirection = 1;
        blackDirection = -1;
        Size = 8;
        width = 8;
        Table = null;
        CellList = new ArrayList(100);
        whiteMen = 0;
        blackMen = 0;
        whiteKings = 0;
        blackKings = 0;

        blackChackersOnTop = true;
        // Must run before setupPieces, which writes into Table.
        initBoard();
        setupPieces();
    }

    public CheckersBoard(String fen) throws Exception {
        super(fen);
    }

    @Override
    public final void updatePlayableCells() {
        // Clears first so repeated calls don't duplicate cells; with every cell playable, all 64
        // are listed row by row.
        CellList.clear();
        for (int i = 0; i < Size; i++) {
            for (int j = 0; j < Size; j++) {
                CheckersBoardCell cell = Table[i][j];
                if (cell.playable) {
                    CellList.add(cell);
                }
            }
        }
    }

    @Override
    public final void setupPieces() {
        // Counters are set for a full start, 8 columns times 2 rows per side, even if a placement
        // below fails.
        blackMen = 16;
        whiteMen = 16;
        blackKings = 0;
        whiteKings = 0;
        for (int j = 0; j < Size; j++) {
            for (int i = 0; i < Size; i++) {
                CheckersBoardCell cell;
                // Cells with odd i + j are coloured black, the rest white; both kinds are created
                // playable.
                if ((i + j) % 2 == 1) {
                    GameBoardCellType color = GameBoardCellType.Black;
                    cell = new CheckersBoardCell(new BoardPosition(i, j), color, true);
                    // Table is indexed row first: row j, column i.
                    Table[j][i] = cell;
                } else {
                    cell = new CheckersBoardCell(new BoardPosition(i, j),
                            GameBoardCellType.White, true);
                    Table[j][i] = cell;
                }

                // With blackChackersOnTop, rows 1–2 get black and rows 5–6 get white. Otherwise the
                // colours swap.
                if (j >= 1 && j <= 2 || (j >= 5 && j <= 6)) {
                    FigureColor pc = FigureColor.BLACK;
                    if (j <= 4) {
                        if (blackChackersOnTop) {
                            pc = FigureColor.BLACK;
                        } else {
                            pc = FigureColor.WHITE;
                        }
                    } else {
                        if (blackChackersOnTop) {
                            pc = FigureColor.WHITE;
                        } else {
                            pc = FigureColor.BLACK;
                        }
                    }

                    Checker checker = new Checker(pc);
                    try {
                        cell.setPiece(checker);
                    } catch (Exception e) {
                        // placement failures are ignored
                    }
                }
            } // i
        } // j

        // Must follow placement so CellList holds the newly created cells.
        this.updatePlayableCells();
    }
}
