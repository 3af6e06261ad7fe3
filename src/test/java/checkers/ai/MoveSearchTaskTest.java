/*
 * Tests how MoveSearchTask runs a game. PerformMove takes a from square and a to square, and the
 * turn passes after a move. A capture chain holds the turn until its last step. The game ends when
 * one side loses its last piece or has no move. Illegal moves are refused, the history is saved
 * and parsed back, and the last two moves can be undone. Each game is started by Boards.game with
 * white on move.
 */
package checkers.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersGameHistory;
import org.junit.Test;

public class MoveSearchTaskTest {

    private static boolean play(MoveSearchTask game, String from, String to) throws Exception {
        // Returns whether the move was accepted; a refused move leaves board and turn as they
        // were.
        return game.PerformMove(BoardPosition.Parse(from), BoardPosition.Parse(to));
    }

    @Test
    public void takingTheLastPieceEndsTheGame() throws Exception {
        MoveSearchTask game = Boards.game(Boards.of(
                "________", "________", "________", "________",
                "________", "________", "b_______", "w_______"), true);
        // a1 takes a2 and lands on a3, leaving black no piece, so the game ends at once.
        assertTrue(play(game, "a1", "a3"));
        assertEquals(BoardGameStatus.Ended, game.Status);
        assertEquals(BoardGameResult.WhitesWin, game.Result);
    }

    @Test
    public void sideWithNoMoveLoses() throws Exception {
        // The black man on a2 is hemmed in by a1, b2 and c2; once white moves h4 to h5, black has
        // no legal move and loses.
        MoveSearchTask game = Boards.game(Boards.of(
                "________", "________", "________", "________",
                "_______w", "w_______", "bww_____", "w_______"), true);
        assertEquals(BoardGameStatus.Started, game.Status);
        assertTrue(play(game, "h4", "h5"));
        // The no-move check is made for the side coming on turn after each move.
        assertEquals(0, game.PossibleMoves.size());
        assertEquals(BoardGameResult.WhitesWin, game.Result);
        assertEquals(BoardGameStatus.Ended, game.Status);
    }

    @Test
    public void captureChainKeepsTheTurnUntilItEnds() throws Exception {
        MoveSearchTask game = Boards.game(Boards.of(
                "________", "________", "_b______", "b_______",
                "w_______", "________", "________", "_______B"), true);
        // After the first capture white keeps the turn and isMiddleMove reports the unfinished
        // chain; the second step hands the turn to black.
        assertTrue(play(game, "a4", "a6"));
        assertEquals(FigureColor.WHITE, game.TurnCheckerType);
        assertTrue(game.isMiddleMove());
        assertTrue(play(game, "a6", "c6"));
        assertEquals(FigureColor.BLACK, game.TurnCheckerType);
    }

    @Test
    public void illegalMoveIsRefusedAndNothingChanges() throws Exception {
        CheckersBoard board = new CheckersBoard();
        MoveSearchTask game = Boards.game(board, true);
        // A man may not step two squares, and black may not move on white's turn.
        assertFalse(play(game, "a3", "a5"));
        assertFalse(play(game, "a6", "a5"));
        assertEquals(CheckersBoard.startPosition, board.SaveToString());
        assertEquals(FigureColor.WHITE, game.TurnCheckerType);
    }

    @Test
    public void historyIsSavedAsTextAndReadBack() throws Exception {
        CheckersBoard board = new CheckersBoard();
        MoveSearchTask game = Boards.game(board, true);
        assertTrue(play(game, "c3", "c4"));
        assertTrue(play(game, "c6", "c5"));
        // c4 must take c5 and goes on over c7 to be crowned on c8.
        assertFalse(play(game, "e3", "e4"));
        assertTrue(play(game, "c4", "c6"));
        assertEquals(FigureColor.WHITE, game.TurnCheckerType);
        assertTrue(play(game, "c6", "c8"));
        assertTrue(play(game, "h6", "h5"));
        // History stores each step of a chain as its own entry: c3c4, c6c5, c4c6, c6c8, h6h5.
        // Index 3 is the step that crowned on c8.
        assertTrue(game.History.getMove(3).WasUpgraded);

        String text = game.History.SaveToString();
        // Parsing the saved text must give the same moves, colours and positions, and must save to
        // identical text.
        CheckersGameHistory copy = CheckersGameHistory.Parse(text);
        assertEquals(game.History.size(), copy.size());
        assertEquals(game.History.FENs, copy.FENs);
        assertEquals(text, copy.SaveToString());
        // The last stored position equals the current board.
        assertEquals(board.SaveToString(), copy.FENs.get(copy.FENs.size() - 1));
        for (int i = 0; i < copy.size(); i++) {
            assertTrue(copy.getMove(i).IsEqual(game.History.getMove(i)));
            assertEquals(game.History.getMove(i).Color, copy.getMove(i).Color);
        }
    }

    @Test
    public void undoGivesTheTurnBackWithTheBoard() throws Exception {
        CheckersBoard board = new CheckersBoard();
        MoveSearchTask game = Boards.game(board, true);
        assertTrue(play(game, "d3", "d4"));
        assertTrue(play(game, "d6", "d5"));
        // Undoing two moves takes back one move from each side, so white is on turn again with its
        // 8 opening routes.
        game.UndoTwoLastRoutedMoves();
        assertEquals(CheckersBoard.startPosition, board.SaveToString());
        assertEquals(FigureColor.WHITE, game.TurnCheckerType);
        assertEquals(8, game.PossibleRoutedMoves.size());
    }
}
