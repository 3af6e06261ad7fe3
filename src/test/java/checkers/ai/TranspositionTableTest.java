/*
 * Tests the opening book in TranspositionTable. Black's book, built from one DamasiOpening line,
 * must answer white's first move and its mirror image. It must give nothing for moves not in the
 * book or for games that did not start from the start position. PuzzleSets' two sets must together
 * hold every parsed line.
 */
package checkers.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersOpening;
import elmelio.games.checkers.CheckersOpeningsTree;
import elmelio.games.damasi.DamasiOpening;
import java.util.ArrayList;
import org.junit.Test;

public class TranspositionTableTest {

    private static TranspositionTable book(String line) {
        // Both trees are set before addToBlack; the line is written as numbered move pairs.
        TranspositionTable table = new TranspositionTable();
        table.whiteTree = new CheckersOpeningsTree();
        table.blackTree = new CheckersOpeningsTree();
        ArrayList<BoardGameOpening> openings = new ArrayList<>();
        openings.add(new DamasiOpening("t", line));
        table.addToBlack(openings);
        return table;
    }

    private static CheckerRoutedMove answerTo(TranspositionTable table, String from, String to) throws Exception {
        // Plays one white move from the start position, then asks the book for black's answer
        // among black's legal routes.
        MoveSearchTask game = Boards.game(new CheckersBoard(), true);
        game.PerformMove(BoardPosition.Parse(from), BoardPosition.Parse(to));
        return table.findMatch(game.History, game.PossibleRoutedMoves, FigureColor.BLACK);
    }

    @Test
    public void bookAnswersABookPositionAndItsMirror() throws Exception {
        TranspositionTable table = book("1. h3h4 a6a5 2. c3c4 f6f5");
        assertEquals("a6a5", answerTo(table, "h3", "h4").toString());
        // The mirrored line: a3a4 is answered by h6h5.
        assertEquals("h6h5", answerTo(table, "a3", "a4").toString());
        // d3d4 and its mirror e3e4 are both missing from the line, so there is no answer.
        assertNull(answerTo(table, "d3", "d4"));
    }

    @Test
    public void bookIgnoresGamesNotFromTheStart() throws Exception {
        // The first move matches the book, but the board is not the start position, so the book
        // stays silent.
        TranspositionTable table = book("1. h3h4 a6a5");
        CheckersBoard board = Boards.of(
                "_______b", "________", "________", "________",
                "________", "_______w", "________", "________");
        MoveSearchTask game = Boards.game(board, true);
        game.PerformMove(BoardPosition.Parse("h3"), BoardPosition.Parse("h4"));
        assertNull(table.findMatch(game.History, game.PossibleRoutedMoves, FigureColor.BLACK));
    }

    @Test
    public void openingSetsHoldEveryLineParsed() {
        ArrayList<BoardGameOpening> all = PuzzleSets.parsePuzzles(PuzzleSets.puzzles);
        // The two loaded sets hold as many lines between them as parsing all puzzles gives.
        assertEquals(all.size(), PuzzleSets.load(PuzzleSets.first).size() + PuzzleSets.load(PuzzleSets.second).size());
        assertTrue(all.size() > 90);
        for (BoardGameOpening opening : all) {
            // Each opening's title is the failure message, naming any line that parsed to no
            // moves.
            assertNotNull(opening.Title, ((CheckersOpening) opening).getMoves());
            assertTrue(opening.Title, ((CheckersOpening) opening).getMoves().size() > 0);
        }
    }
}
