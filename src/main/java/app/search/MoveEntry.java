/*
 * Move record that builds its text notation and the names of captured squares from the board's
 * square tables. The constructor joins the from and to square names with a dash, or with a colon
 * when the captured mask is nonzero, then fills capturedSquares.
 */
package app.search;

import moves.Move;
import moves.MoveSource;
import text.StringUtils;

public final class MoveEntry extends Move {

    public MoveEntry(MoveSource source, int data) {
        super(source);
    }

    @Override
    public byte[][] getKeyBytes() {
        // Both inner arrays are replaced, so the result holds the key bytes of the from square and
        // then the to square.
        byte[][] results = new byte[2][2];
        results[0] = Board.SQUARE_KEYS[this.from];
        results[1] = Board.SQUARE_KEYS[this.to];
        return results;
    }

    /**
     * Заполнить названия полей побитых шашек.
     */
    public final void buildHistory() {
        if (0L == this.captured) {
            this.capturedSquares = new String[0];
        } else {
            int[] shift = new int[20];
            int count = 0;
            // Squares are scanned from 0 to 63, so captured names come out in ascending square
            // order.
            for (int i = 0; 64 > i; i++) {
                if (0L != (this.captured & Board.SQUARE_BITS[i])) {
                    shift[count++] = i;
                }
            }

            this.capturedSquares = new String[count];
            for (int i = 0; i < count; i++) {
                this.capturedSquares[i] = Board.SQUARE_NAMES[shift[i]];
            }
        }
    }

    public MoveEntry(MoveSource source) {
        super(source);
        String from = Board.SQUARE_NAMES[this.from], to = Board.SQUARE_NAMES[this.to];
        if (0L == this.captured) {
            this.notation = StringUtils.join(from, "-", to);
        } else {
            this.notation = StringUtils.join(from, ":", to);
        }

        buildHistory();
    }
}
