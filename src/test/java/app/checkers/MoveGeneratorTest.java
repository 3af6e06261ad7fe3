package app.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads.Clock2;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class MoveGeneratorTest {

    /** A board with no figures, then the given ones: "w"/"W" or "b"/"B" followed by column and row, e.g. "w16". */
    private static Board setUp(String... figures) throws Exception {
        Board board = new Board();
        for (Object o : board.squares) {
            ((Board.Square) o).figure = null;
        }
        for (String f : figures) {
            ParseState figure = new ParseState();
            figure.king = Character.isUpperCase(f.charAt(0));
            figure.color = Character.toLowerCase(f.charAt(0)) == 'w' ? FigureColor.WHITE : FigureColor.BLACK;
            board.grid[f.charAt(2) - '0'][f.charAt(1) - '0'].setFigure(figure);
        }
        return board;
    }

    private static String text(BoardPosition p) {
        return "" + p.HorPos + p.VerPos;
    }

    /** Each sequence as "from-to-to..." with "x" before each step that captures. */
    private static Set<String> describe(List sequences) {
        Set<String> result = new TreeSet<>();
        for (Object s : sequences) {
            StringBuilder sb = new StringBuilder();
            List steps = (List) s;
            sb.append(text(((ParseState.Move) steps.get(0)).from));
            for (Object o : steps) {
                ParseState.Move m = (ParseState.Move) o;
                sb.append(m.type == FigureMoveType.BeatMove ? "x" : "-").append(text(m.to));
            }
            result.add(sb.toString());
        }
        return result;
    }

    private static String layout(Board board) {
        StringBuilder sb = new StringBuilder();
        for (Board.Square[] row : board.grid) {
            for (Board.Square sq : row) {
                ParseState f = sq.figure;
                sb.append(f == null ? '_' : (char) ((f.color == FigureColor.WHITE ? 'w' : 'b') - (f.king ? 32 : 0)));
            }
        }
        return sb.toString();
    }

    @Test
    public void startPositionGivesWhiteSimpleMovesOnly() throws Exception {
        // The board's own position: white kings on (6,5) and (4,7), men on (1,6) and (0,7).
        MoveGenerator generator = new MoveGenerator();
        generator.board = new Board();
        Set<String> moves = describe(generator.computeSequences());

        Set<String> expected = new TreeSet<>(List.of(
                // King (6,5) slides along all four diagonals until blocked.
                "65-74", "65-56", "65-76", "65-54", "65-43", "65-32", "65-21",
                // King (4,7): up to its own king at (6,5), and the long diagonal up-left.
                "47-56", "47-36", "47-25", "47-14", "47-03",
                // Man (1,6) goes forward only (not back to the free (2,7)); (0,7) is blocked.
                "16-05", "16-25"));
        assertEquals(expected, moves);
    }

    @Test
    public void captureIsCompulsoryAndChainsAreFollowed() throws Exception {
        // White man (1,6) can take (2,5) and then either (4,3) or (2,3); white man (6,7) could only
        // make simple moves, which the capture rules out.
        Board board = setUp("w16", "w67", "b25", "b43", "b23", "b01");
        String before = layout(board);
        MoveGenerator generator = new MoveGenerator();
        generator.board = board;

        ArrayList sequences = generator.computeSequences();

        assertEquals(new TreeSet<>(List.of("16x34x52", "16x34x12")), describe(sequences));
        ParseState.Move first = (ParseState.Move) ((List) sequences.get(0)).get(0);
        assertEquals("25", text(first.beaten));
        assertSame(board.grid[5][2].figure, first.beatenFigure);
        assertFalse(first.promotes);
        // The search puts every figure back.
        assertEquals(before, layout(board));
    }

    @Test
    public void manPromotedInAChainGoesOnAsAKing() throws Exception {
        // White man (5,2) takes (4,1), reaches row 0 on (3,0) and, now a king, flies over (1,2)
        // to (0,3).
        Board board = setUp("w52", "b41", "b12");
        MoveGenerator generator = new MoveGenerator();
        generator.board = board;

        ArrayList sequences = generator.computeSequences();

        assertEquals(new TreeSet<>(List.of("52x30x03")), describe(sequences));
        List steps = (List) sequences.get(0);
        assertTrue(((ParseState.Move) steps.get(0)).promotes);
        assertFalse(((ParseState.Move) steps.get(1)).promotes);
        // The promotion is undone after the search.
        assertFalse(board.grid[2][5].figure.king);
        assertNull(board.grid[0][3].figure);
    }

    @Test
    public void menCaptureBackwardsAndKingsFromADistance() throws Exception {
        // The white man (4,5) takes backwards over (5,6); the white king (7,0) takes (5,2) from
        // two squares away and may land on any free square behind it.
        Board board = setUp("w45", "b56", "W70", "b52");
        MoveGenerator generator = new MoveGenerator();
        generator.board = board;

        assertEquals(new TreeSet<>(List.of("45x67", "70x43", "70x34", "70x25", "70x16", "70x07")),
                describe(generator.computeSequences()));
    }

    @Test
    public void kingChainLandsWhereItCanGoOnAndNeverTurnsBack() throws Exception {
        // The white king (0,7) takes (2,5) and must land on (3,4), the one square from which it can
        // take again: (4,5) or (2,3). Having taken one of them it may not turn straight back along
        // the same line to take the other.
        Board board = setUp("W07", "b25", "b45", "b23");
        MoveGenerator generator = new MoveGenerator();
        generator.board = board;

        assertEquals(new TreeSet<>(List.of("07x34x56", "07x34x67", "07x34x12", "07x34x01")),
                describe(generator.computeSequences()));
    }

    @Test
    public void benchmarkStoresItsTimeInTheCounter() throws Exception {
        // The loop of DamasiAppActivity.btnHint_Click: 1000 fresh boards, generate on each, and the
        // elapsed millis go into Counter.INSTANCE.
        Counter testCountr = Counter.INSTANCE;
        testCountr.value = -1;
        long started = System.currentTimeMillis();
        Clock2 clock = new Clock2();
        clock.start(0L);
        int sequences = 0;
        for (int i = 0; i < 1000; i++) {
            Board testBoard = new Board();
            MoveGenerator generator = new MoveGenerator();
            generator.board = testBoard;
            sequences += generator.generate().size();
        }
        testCountr.value = clock.elapsed().millis;

        assertEquals(14 * 1000, sequences);
        assertTrue(testCountr.value >= 0);
        assertTrue(testCountr.value <= System.currentTimeMillis() - started);
    }
}
