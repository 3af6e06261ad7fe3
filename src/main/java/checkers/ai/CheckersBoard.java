package checkers.ai;

import engine.BaseBoard;
import checkers.engine.CellState;
import checkers.engine.Piece;
import java.util.ArrayList;
import model.BoardPosition;
import model.CellColor;
import model.PieceColor;

/**
 * An 8x8 board whose men start on rows 1–2 and 5–6.
 */
public final class CheckersBoard extends BaseBoard {

    /**
     * Built once at class load from a default board, so the constructor must not depend on this
     * field.
     */
    public static final String startPosition = new CheckersBoard().encode();

    public CheckersBoard() {
        whiteBottom = true;
        whiteDirection = 1;
        blackDirection = -1;
        size = 8;
        width = 8;
        cells = null;
        playableCells = new ArrayList(100);
        whiteMen = 0;
        blackMen = 0;
        whiteKings = 0;
        blackKings = 0;

        whiteBottom = true;
        // Must run before setupPieces, which writes into cells.
        initBoard();
        setupPieces();
    }

    public CheckersBoard(String fen) throws Exception {
        super(fen);
    }

    @Override
    public final void updatePlayableCells() {
        playableCells.clear();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                CellState cell = cells[i][j];
                if (cell.playable) {
                    playableCells.add(cell);
                }
            }
        }
    }

    @Override
    public final void setupPieces() {
        blackMen = 16;
        whiteMen = 16;
        blackKings = 0;
        whiteKings = 0;
        for (int j = 0; j < size; j++) {
            for (int i = 0; i < size; i++) {
                CellState cell;
                if ((i + j) % 2 == 1) {
                    CellColor color = CellColor.Black;
                    cell = new CellState(new BoardPosition(i, j), color, true);
                    cells[j][i] = cell;
                } else {
                    cell = new CellState(new BoardPosition(i, j),
                            CellColor.White, true);
                    cells[j][i] = cell;
                }

                // With whiteBottom, rows 1–2 get black and rows 5–6 get white. Otherwise the
                // colours swap.
                if (j >= 1 && j <= 2 || (j >= 5 && j <= 6)) {
                    PieceColor pc = PieceColor.BLACK;
                    if (j <= 4) {
                        if (whiteBottom) {
                            pc = PieceColor.BLACK;
                        } else {
                            pc = PieceColor.WHITE;
                        }
                    } else {
                        if (whiteBottom) {
                            pc = PieceColor.WHITE;
                        } else {
                            pc = PieceColor.BLACK;
                        }
                    }

                    Piece checker = new Piece(pc);
                    try {
                        cell.setPiece(checker);
                    } catch (Exception e) {
                        // placement failures are ignored
                    }
                }
            } // i
        } // j

        this.updatePlayableCells();
    }
}
