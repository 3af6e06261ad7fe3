package moves;

/**
 * One move of the bitboard engine: from and to are square indexes (0 = a1 ... 63 = h8), captured
 * the mask of the squares it takes, bits the mask of squares whose pieces it concerns.
 */
public class Move {
    public int from;
    public int to;
    public long captured;
    public long bits;
    public String notation = "";
    public String[] capturedSquares = new String[0];

    public Move(MoveSource source) {
        this.from = source.getFrom();
        this.to = source.getTo();
        this.captured = source.getCaptured();
        this.bits = source.getBits();
    }

    /**
     * Two bytes per square (file, rank) for the from and to squares.
     */
    public byte[][] getKeyBytes() {
        return new byte[][]{app.search.Board.SQUARE_KEYS[from], app.search.Board.SQUARE_KEYS[to]};
    }

    @Override
    public String toString() {
        return notation;
    }
}
