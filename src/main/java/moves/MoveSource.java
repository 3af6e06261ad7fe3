package moves;

/**
 * Where a bitboard move comes from: its squares (0 = a1 ... 63 = h8), the squares it captures and
 * the squares of the pieces it concerns, as bit masks of app.search.Board.SQUARE_BITS.
 */
public interface MoveSource {
    int getFrom();

    int getTo();

    long getCaptured();

    long getBits();
}
