package app.search;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;

/**
 * An 8x8 position as bit masks. Square i is column i % 8 and rank i / 8 + 1, so 0 is a1 and 63
 * is h8; the top side is the one starting on ranks 7 and 6.
 */
public class Board {
    public static final long[] SQUARE_BITS = new long[64];
    public static final byte[][] SQUARE_KEYS = new byte[64][];
    public static final String[] SQUARE_NAMES = new String[64];

    static {
        for (int i = 0; i < 64; i++) {
            SQUARE_BITS[i] = 1L << i;
            SQUARE_KEYS[i] = new byte[]{(byte) ('a' + i % 8), (byte) ('1' + i / 8)};
            SQUARE_NAMES[i] = "" + (char) ('a' + i % 8) + (char) ('1' + i / 8);
        }
    }

    /** Pieces of the top side, of the bottom side, and the kings of both. */
    public long topMask, bottomMask, kings;

    /** The square index of column h, row v (row 0 at the top). */
    public static int squareOf(int h, int v) {
        return (7 - v) * 8 + h;
    }

    /**
     * Loads an 8x8 board; topColor is the colour that started at the top.
     */
    public final void load(CheckersBoardData data, FigureColor topColor) {
        topMask = 0L;
        bottomMask = 0L;
        kings = 0L;
        for (CheckersBoardCell cell : data.CellList) {
            Checker c = cell.getChecker();
            if (c == null) {
                continue;
            }
            long bit = SQUARE_BITS[squareOf(cell.Position.HorPos, cell.Position.VerPos)];
            if (c.Color == topColor) {
                topMask |= bit;
            } else {
                bottomMask |= bit;
            }
            if (c.IsQueen) {
                kings |= bit;
            }
        }
    }
}
