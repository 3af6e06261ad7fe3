package app.checkers.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import checkers.ai.CheckersBoard;
import checkers.ai.MoveGenerator;
import elmelio.damasi.DamasiBoardView;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;
import rules.CollectionUtils;

/** The saved-game review: a stored game loaded onto the board view, its move text and start position. */
@RunWith(RobolectricTestRunner.class)
public class CheckersGameStateTest {
    /** White men on a3 and h3, black men on a6 and b6. */
    private static final String START = "________" + "________" + "bb______" + "________"
            + "________" + "w______w" + "________" + "________";

    private Activity activity;
    private DamasiBoardView boardView;
    private CheckersGadgetView gadgetView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        boardView = new DamasiBoardView(activity);
        boardView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        boardView.layout(0, 0, 480, 480);
        gadgetView = new CheckersGadgetView(activity);
    }

    /** Plays one legal step with the program's engine and records it as the game screen does. */
    private static void play(CheckersBoard board, CheckersGameHistory history, FigureColor color,
            String from, String to) throws Exception {
        MoveGenerator engine = new MoveGenerator(board);
        CheckerMove move = CollectionUtils.findMove(
                CollectionUtils.normalize(engine.generateMoves(color, null, null)),
                BoardPosition.Parse(from), BoardPosition.Parse(to));
        engine.execute(move, false);
        history.addMove(move, board.encode());
    }

    /** A game from START: 1. a3-a4 a6-a5 2. a4xa6xc6, saved as the game screen saves it. */
    private static SavedBoardGame savedGame() throws Exception {
        CheckersBoard board = new CheckersBoard(START);
        CheckersGameHistory history = new CheckersGameHistory(board.encode());
        play(board, history, FigureColor.WHITE, "a3", "a4");
        play(board, history, FigureColor.BLACK, "a6", "a5");
        play(board, history, FigureColor.WHITE, "a4", "a6");
        play(board, history, FigureColor.WHITE, "a6", "c6");
        SavedBoardGame game = new SavedBoardGame();
        game.Title = "Club game";
        game.BoardData = board.encode();
        game.History = history.SaveToString();
        return game;
    }

    @Test
    public void reviewsASavedGameItsMovesAndItsStartingPosition() throws Exception {
        CheckersGameState state = new CheckersGameState();
        state.savedGame = savedGame();
        state.loadBoard(boardView, gadgetView);

        // The view shows the position the game was saved in, the side panel its title.
        assertEquals(4, state.history.getMoves().size());
        assertTrue(boardView.hasPiece(2, 2));   // the white man on c6
        assertFalse(boardView.hasPiece(1, 2));  // b6 was taken
        assertFalse(boardView.hasPiece(0, 3));  // a5 was taken
        assertEquals("Club game", gadgetView.getText());

        // Numbered move text; the two capture steps of one turn are joined.
        assertEquals("1. a3-a4 a6-a5 2. a4xa6xc6 *", state.getMoveText());

        // The notation takes the board back to the start: white a3, h3 (squares 41, 48),
        // black a6, b6 (17, 18), white to move first.
        assertEquals("W:W41,48:B17,18", state.getNotation());
        assertEquals(0, state.history.getCursor());
        assertNotNull(state.board.getCell(BoardPosition.Parse("a3")).piece);
        assertNotNull(state.board.getCell(BoardPosition.Parse("b6")).piece);
        assertNull(state.board.getCell(BoardPosition.Parse("c6")).piece);

        // Stepping through the game redraws the squares a move touches.
        boardView.setBoard(state.board);
        CheckerMove first = state.history.moveForward();
        new MoveGenerator(state.board).execute(first, false);
        state.showMove(first);
        assertFalse(boardView.hasPiece(0, 5));  // a3
        assertTrue(boardView.hasPiece(0, 4));   // a4
    }

    @Test
    public void aGameFromTheStandardStartHasNoNotationAndNoMovesNoText() throws Exception {
        SavedBoardGame game = new SavedBoardGame();
        game.Title = "";
        game.BoardData = new CheckersBoard().encode();
        game.History = new CheckersGameHistory(game.BoardData).SaveToString();
        CheckersGameState state = new CheckersGameState();
        state.savedGame = game;
        state.loadBoard(boardView, gadgetView);

        assertEquals("", state.getNotation());
        assertEquals("", state.getMoveText());
        assertEquals(32, countPieces());
    }

    private int countPieces() {
        int n = 0;
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                if (boardView.hasPiece(x, y))
                    n++;
        return n;
    }
}
