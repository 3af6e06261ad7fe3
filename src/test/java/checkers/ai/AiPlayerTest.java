/*
 * Tests the AI player and its search engine. They check how computeDepth picks a depth from the
 * level and the material, that makeMove plays one move and stays off c5 at a low and at a high
 * depth, that hint mode picks one of the given routes, and that bad setups throw. aiGame gives
 * white to the AI and runs makeMove on the test thread. AiPlayer.MinMakeMoveTime and
 * AiPlayer.searchEngine are static, so values set in one test stay for tests run after it.
 */
package checkers.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import auth.SearchEngine;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;
import org.junit.Test;

public class AiPlayerTest {

    /** A game where the AI (white) is to move; the AI's turn is run on this thread. */
    private static MoveSearchTask aiGame(CheckersBoard board, AiPlayer ai) throws Exception {
        // Only the first player is driven by the AI, through CheckersAutoPlayer; the second is a
        // plain CheckersPlayer.
        MoveSearchTask game = new MoveSearchTask(board, new CheckersAutoPlayer(ai), new CheckersPlayer());
        // BeginGame would start the AI on its own thread; set up the same state without it.
        game.FirstPlayer.MyFigureColor = FigureColor.WHITE;
        game.SecondPlayer.MyFigureColor = FigureColor.BLACK;
        // Current player, turn colour and status must all say white is on move, because the tests
        // expect makeMove to hand the turn to BLACK.
        game.CurrentPlayer = game.FirstPlayer;
        game.TurnCheckerType = FigureColor.WHITE;
        game.Status = elmelio.games.board.BoardGameStatus.Started;
        // History starts from this board's saved string, so its size counts only moves played from
        // here: one after a single AI move.
        game.History = new elmelio.games.checkers.CheckersGameHistory(board.SaveToString());
        game.refreshView();
        return game;
    }

    @Test
    public void depthFollowsLevelPiecesAndKings() throws Exception {
        CheckersBoard start = new CheckersBoard();
        // On the full start board, raising the level from 5 to 8 adds only one ply.
        assertEquals(6, AiPlayer.computeDepth(start, 5));
        assertEquals(7, AiPlayer.computeDepth(start, 8));
        CheckersBoard few = Boards.of(
                "_______b", "________", "________", "________",
                "___w____", "________", "________", "B_______");
        // Three pieces, one of them a black king: level 9 reaches 8 plies, while level 5 stays at
        // 6 as on the full board.
        assertEquals(6, AiPlayer.computeDepth(few, 5));
        assertEquals(8, AiPlayer.computeDepth(few, 9));
        CheckersBoard crowded = new CheckersBoard();
        // A white king on the otherwise full board; recount is called so the board's piece counts
        // include it.
        crowded.GetCell(elmelio.games.board.BoardPosition.Parse("a2")).getChecker().IsQueen = true;
        crowded.recount();
        // With that king the depths drop to 5 and 6, one below the start board at level 5 and at
        // levels 8 to 9.
        assertEquals(5, AiPlayer.computeDepth(crowded, 5));
        assertEquals(6, AiPlayer.computeDepth(crowded, 9));
        CheckersBoard noKing = Boards.of(
                "_______b", "________", "________", "________",
                "___w____", "________", "________", "b_______");
        // The same squares with the a1 king turned back into a man give the same 8 at level 9, so
        // one king here changes nothing.
        assertEquals(8, AiPlayer.computeDepth(noKing, 9));
        CheckersBoard kings = Boards.of(
                "_______B", "________", "________", "________",
                "___w____", "________", "________", "B_______");
        // Two black kings bring the depths down to 5 and 6.
        assertEquals(5, AiPlayer.computeDepth(kings, 5));
        assertEquals(6, AiPlayer.computeDepth(kings, 9));
    }

    /** White can only lose its c4 man by moving it to c5; every other move is safe. */
    private static final String[] TRAP = {
            "_______b", "________", "__b_____", "________",
            "__w_____", "________", "w_______", "________"};

    @Test
    public void aiAtLowLevelMovesAndAvoidsLosingAMan() throws Exception {
        CheckersBoard board = Boards.of(TRAP);
        AiPlayer ai = new AiPlayer(2);
        MoveSearchTask game = aiGame(board, ai);
        // Set after aiGame and before makeMove; being static, the zero also holds for later tests.
        AiPlayer.MinMakeMoveTime = 0;
        ai.makeMove();
        assertEquals(FigureColor.BLACK, game.TurnCheckerType);
        // One history entry and black on turn show the AI made exactly one move.
        assertEquals(1, game.History.size());
        assertFalse(game.History.getLastMove().ToPos.toString().equals("c5"));
    }

    @Test
    public void aiAtHighLevelSearchesWithTheDeepEngine() throws Exception {
        CheckersBoard board = Boards.of(TRAP);
        int depth = AiPlayer.computeDepth(board, 9);
        // TRAP holds four men and no kings, which at level 9 gives 8 plies.
        assertEquals(8, depth);
        AiPlayer ai = new AiPlayer(depth);
        MoveSearchTask game = aiGame(board, ai);
        ai.makeMove();
        assertNotNull(AiPlayer.searchEngine);
        // After makeMove the static engine is set, and at this depth its evaluator has capture
        // extension off.
        assertTrue(AiPlayer.searchEngine.evaluator.extendCaptures == false);
        assertEquals(FigureColor.BLACK, game.TurnCheckerType);
        assertFalse(game.History.getLastMove().ToPos.toString().equals("c5"));
    }

    @Test
    public void hintGivesTheBestOfTheGivenRoutes() throws Exception {
        CheckersBoard board = Boards.of(TRAP);
        MoveSearchTask game = Boards.game(board, true);
        // A fresh engine is put in the static field, so whatever makeMove left there in an earlier
        // test is not reused.
        AiPlayer.searchEngine = new SearchEngine();
        AiPlayer.searchEngine.setRoot(board, true);
        AiPlayer.searchEngine.hintMode = true;
        // Search at depth 4 is limited to the game's legal routes, so the result must be one of
        // them.
        CheckerRoutedMove best = AiPlayer.searchEngine.search(4, game.PossibleRoutedMoves);
        assertTrue(game.PossibleRoutedMoves.contains(best));
        assertFalse(best.toString().equals("c4c5"));
        // The search plays on its own copy: the game board is untouched.
        assertEquals(String.join("", TRAP), board.SaveToString());
    }

    @Test
    public void searchRefusesBadSetups() throws Exception {
        try {
            new SearchEngine().search(3, null);
            fail();
        } catch (Exception expected) {
        }
        // A depth of 0 is accepted when the player and the game are built; the refusal comes only
        // from makeMove, with this message.
        AiPlayer ai = new AiPlayer(0);
        aiGame(Boards.of(TRAP), ai);
        try {
            ai.makeMove();
            fail();
        } catch (Exception e) {
            assertEquals("Depth cannot be less then 1", e.getMessage());
        }
    }
}
