/*
 * Tests the move rules: men step forward or sideways, never back, and kings fly along rows and
 * columns. Moves come from CheckersRules.collectMoves, and routed moves are made and undone with
 * their piece counts checked. Single chain steps are followed with nextMoves, MoveGenerator is
 * checked against the rules, and malformed input must throw. Routes are compared as sorted sets of
 * their names: a quiet move reads "a3a4" and a capture lists each landing square after a colon, as
 * in "a4:a6:c6". Boards.of puts black at the top, so white men move up the ranks.
 */
package checkers.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerRoutedMove;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;

public class CheckersRulesTest {

    private static List<CheckerRoutedMove> routes(CheckersBoard board, FigureColor color) throws Exception {
        // With both filters null, collectMoves returns every legal route for color.
        return new CheckersRules(board).collectMoves(color, null, null);
    }

    private static TreeSet<String> names(List<CheckerRoutedMove> routes) {
        // A TreeSet sorts the names, so the order in which routes are generated does not matter;
        // two routes with the same name would count as one.
        TreeSet<String> set = new TreeSet<>();
        for (CheckerRoutedMove r : routes) {
            set.add(r.toString());
        }
        return set;
    }

    @Test
    public void startPositionGivesEightForwardMovesForEachSide() throws Exception {
        CheckersBoard board = new CheckersBoard();
        assertEquals(16, board.whiteMen);
        assertEquals(16, board.blackMen);
        // Only the men on the third rank can move, each one square forward; their neighbours on
        // the rank block every sideways step.
        assertEquals(names(routes(board, FigureColor.WHITE)).toString(),
                "[a3a4, b3b4, c3c4, d3d4, e3e4, f3f4, g3g4, h3h4]");
        assertEquals(names(routes(board, FigureColor.BLACK)).toString(),
                "[a6a5, b6b5, c6c5, d6d5, e6e5, f6f5, g6g5, h6h5]");
    }

    @Test
    public void manMovesForwardAndSidewaysButNotBack() throws Exception {
        CheckersBoard board = Boards.of(
                "_______b", "________", "________", "________",
                "___w____", "________", "________", "________");
        // d4 can go to c4, e4 or d5, but not back to d3.
        assertEquals("[d4c4, d4d5, d4e4]", names(routes(board, FigureColor.WHITE)).toString());
        // Black men go down the board.
        assertEquals("[h8g8, h8h7]", names(routes(board, FigureColor.BLACK)).toString());
    }

    @Test
    public void captureIsCompulsoryAndTheLongestIsTaken() throws Exception {
        CheckersBoard board = Boards.of(
                "________", "________", "_b______", "b______b",
                "w______w", "________", "________", "_______B");
        // a4 takes a5 and then b6 (two pieces); h4 could take only h5; quiet moves are gone.
        assertEquals("[a4:a6:c6]", names(routes(board, FigureColor.WHITE)).toString());
    }

    @Test
    public void kingFliesAlongRowsAndColumns() throws Exception {
        CheckersBoard board = Boards.of(
                "_______b", "________", "________", "________",
                "________", "________", "________", "W_______");
        List<CheckerRoutedMove> moves = routes(board, FigureColor.WHITE);
        // The king on a1 reaches 7 squares up the a-file (a2 to a8) and 7 along rank 1 (b1 to h1),
        // 14 in all; h8 is in line with neither.
        assertEquals(14, moves.size());
        assertTrue(names(moves).contains("a1h1"));
        assertTrue(names(moves).contains("a1a8"));
    }

    @Test
    public void kingCapturesFromAfarButNeverTurnsStraightBack() throws Exception {
        CheckersBoard board = Boards.of(
                "_______b", "________", "________", "________",
                "_b_W_b__", "________", "________", "________");
        // d4 may take b4 (landing a4) or f4 (landing g4, h4), each alone: going back over the
        // other man would be a 180-degree turn.
        assertEquals("[d4:a4, d4:g4, d4:h4]", names(routes(board, FigureColor.WHITE)).toString());
    }

    @Test
    public void manOnTheLastRowIsCrownedAndTheCountsFollow() throws Exception {
        CheckersBoard board = Boards.of(
                "________", "__w_____", "________", "________",
                "________", "________", "________", "______b_");
        CheckersRules rules = new CheckersRules(board);
        CheckerRoutedMove crown = null;
        // Each route is cast from Object; if no route is named c7c8, crown stays null and the next
        // line fails with a NullPointerException.
        for (Object o : rules.collectMoves(FigureColor.WHITE, null, null)) {
            CheckerRoutedMove r = (CheckerRoutedMove) o;
            if (r.toString().equals("c7c8")) {
                crown = r;
            }
        }
        // WasUpgraded on the route's first step marks the crowning before the move is made.
        assertTrue(crown.first().WasUpgraded);
        rules.MakeRoutedMove(crown);
        assertTrue(board.GetCell(BoardPosition.Parse("c8")).getChecker().IsQueen);
        // Making the move turns the white man into a king in the counts as well as on c8, and undo
        // turns both back.
        assertEquals(0, board.whiteMen);
        assertEquals(1, board.whiteKings);
        rules.UndoRoutedMove(crown);
        assertFalse(board.GetCell(BoardPosition.Parse("c7")).getChecker().IsQueen);
        assertEquals(1, board.whiteMen);
        assertEquals(0, board.whiteKings);
    }

    @Test
    public void captureChainIsMadeAndUndoneWithItsCounts() throws Exception {
        CheckersBoard board = Boards.of(
                "________", "________", "_b______", "b_______",
                "w_______", "________", "________", "_______B");
        // The whole board is saved so the test can check that undo restores every square, not just
        // the counts.
        String before = board.SaveToString();
        CheckersRules rules = new CheckersRules(board);
        // Capture is compulsory and a4 has the only one, so the first route is the two-step chain
        // a4 to a6 to c6.
        CheckerRoutedMove chain = (CheckerRoutedMove) rules.collectMoves(FigureColor.WHITE, null, null).get(0);
        assertEquals(2, chain.size());
        assertEquals(FigureMoveType.BeatMove, chain.first().Type);

        rules.MakeRoutedMove(chain);
        // Only the black king on h1 is left after a5 and b6 are taken.
        assertEquals(1, board.blackKings + board.blackMen);
        assertNull(board.GetCell(BoardPosition.Parse("a5")).getChecker());
        assertEquals(FigureColor.WHITE, board.GetCell(BoardPosition.Parse("c6")).getChecker().Color);

        rules.UndoRoutedMove(chain);
        assertEquals(before, board.SaveToString());
        assertEquals(2, board.blackMen);
        assertEquals(1, board.blackKings);
    }

    @Test
    public void oneStepOfAChainReturnsItsContinuation() throws Exception {
        CheckersBoard board = Boards.of(
                "________", "________", "_b______", "b_______",
                "w_______", "________", "________", "_______B");
        CheckersRules rules = new CheckersRules(board);
        CheckerRoutedMove chain = (CheckerRoutedMove) rules.collectMoves(FigureColor.WHITE, null, null).get(0);
        // Given the first step, nextMoves returns the step that continues the chain from a6.
        List next = rules.nextMoves(chain.first(), true);
        assertEquals(1, next.size());
        elmelio.games.checkers.CheckerMove step = (elmelio.games.checkers.CheckerMove) next.get(0);
        assertEquals("a6-c6", step.FromPos + "-" + step.ToPos);
        // After the last step of a chain, nextMoves returns null rather than an empty list, so
        // callers must check for null.
        assertNull(rules.nextMoves(chain.Items.get(1), true));
    }

    @Test
    public void moveGeneratorAgreesWithTheRules() throws Exception {
        // The board mixes a king, men with captures and quiet moves, so the two generators are
        // compared where the rules have the most to decide.
        CheckersBoard board = Boards.of(
                "________", "________", "_b______", "b_b_____",
                "w__W___w", "________", "________", "_______B");
        String expected = names(routes(board, FigureColor.WHITE)).toString();
        // generateMoves returns a raw ArrayList, which names takes through an unchecked
        // conversion.
        ArrayList paths = new MoveGenerator(board).generateMoves(FigureColor.WHITE, null, null);
        assertEquals(expected, names(paths).toString());
    }

    @Test
    public void badInputIsRefused() throws Exception {
        CheckersRules rules = new CheckersRules(new CheckersBoard());
        // Each case must throw; any Exception type passes.
        try {
            rules.nextMoves(null, true);
            fail();
        } catch (Exception expected) {
        }
        try {
            rules.undoMove(null);
            fail();
        } catch (Exception expected) {
        }
        try {
            new CheckersRules(null);
            fail();
        } catch (Exception expected) {
        }
        try {
            // "wb_" is far too short to fill the 64 squares.
            new CheckersBoard("wb_");
            fail();
        } catch (Exception expected) {
        }
        try {
            // 'x' is none of the piece letters '_', w, b, W or B.
            Boards.of("x_______", "________", "________", "________",
                    "________", "________", "________", "________");
            fail();
        } catch (Exception expected) {
        }
        try {
            // "z9" lies off the board in both column and row.
            BoardPosition.Parse("z9");
            fail();
        } catch (Exception expected) {
        }
    }
}
