package app.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PruningStateTest {

    @Test
    public void threeKingsAgainstALoneKingOnTheUpperHalfGetThirtyMoves() {
        Board board = new Board();
        // The lone king stands on e8, square 60; the three kings on a1, c1 and e1.
        board.topMask = Board.SQUARE_BITS[60];
        board.bottomMask = Board.SQUARE_BITS[0] | Board.SQUARE_BITS[2] | Board.SQUARE_BITS[4];
        board.kings = board.topMask | board.bottomMask;

        assertEquals(30, new PruningState(board).countdown);
    }
}
