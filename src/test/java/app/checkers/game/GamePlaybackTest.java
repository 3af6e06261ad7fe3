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

import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.DamasiOpenings;
import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersOpening;

/** The opening viewer's playback of a book line on the board view. */
@RunWith(RobolectricTestRunner.class)
public class GamePlaybackTest {
    private DamasiBoardView boardView;
    private GamePlayback playback;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boardView = new DamasiBoardView(activity);
        boardView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        boardView.layout(0, 0, 480, 480);
        playback = new GamePlayback();
        // Opening #1: 1. h3h4 a6a5 2. c3c4 f6f5 3. g3g4 e6e5 4. c4c5 c6:c4 ...
        playback.opening = (CheckersOpening) DamasiOpenings.getBaseDebutes().get(0);
        // As the opening screen starts a line: before its first move.
        playback.moveIndex = -1;
        playback.attachBoard(boardView, false);
    }

    private static BoardPosition at(String square) throws Exception {
        return BoardPosition.Parse(square);
    }

    @Test
    public void stepsThroughAnOpeningAndBackOnTheBoard() throws Exception {
        assertTrue(playback.stepForward(false));
        assertTrue(playback.stepForward(false));
        assertEquals(1, playback.moveIndex);
        // h3-h4 and a6-a5 are on the engine board and in the view.
        assertNull(playback.board.getCell(at("h3")).piece);
        assertNotNull(playback.board.getCell(at("h4")).piece);
        assertTrue(boardView.hasPiece(7, 4));   // h4
        assertFalse(boardView.hasPiece(7, 5));  // h3
        assertTrue(boardView.hasPiece(0, 3));   // a5
        // The move list marks the current move in white.
        String html = playback.buildMoveListHtml();
        assertTrue(html, html.startsWith("1. "));
        CheckerMove current = playback.opening.getMoves().get(1);
        assertTrue(html, html.contains("<font color=\"#ffffff\">" + current + "</font>"));

        // Undo as the opening screen does: the move at moveIndex, then one index back.
        playback.undoMove(current);
        playback.moveIndex--;
        assertNotNull(playback.board.getCell(at("a6")).piece);
        assertNull(playback.board.getCell(at("a5")).piece);
        assertTrue(boardView.hasPiece(0, 2));   // a6
        assertFalse(boardView.hasPiece(0, 3));  // a5
    }

    @Test
    public void aCaptureIsTakenOffAndGivenBackOnUndo() throws Exception {
        // Up to 4. c4c5 c6:c4: black's capture takes the man on c5.
        for (int i = 0; i < 8; i++)
            assertTrue(playback.stepForward(false));
        CheckerMove capture = playback.opening.getMoves().get(playback.moveIndex);
        assertEquals(at("c5").toString(), capture.BeatPos.toString());
        assertNull(playback.board.getCell(at("c5")).piece);
        assertFalse(boardView.hasPiece(2, 3));  // c5
        assertTrue(boardView.hasPiece(2, 4));   // c4, the black man

        playback.undoMove(capture);
        assertNotNull(playback.board.getCell(at("c5")).piece);
        assertNotNull(playback.board.getCell(at("c6")).piece);
        assertTrue(boardView.hasPiece(2, 3));   // c5 again in the view
    }

    @Test
    public void playingTheWholeLineReachesTheBoardTheLineEndsIn() throws Exception {
        playback.moveIndex = -1;
        playback.attachBoard(boardView, true);
        int last = playback.opening.getMoves().size() - 1;
        assertEquals(last, playback.moveIndex);
        assertFalse(playback.stepForward(false));
        assertEquals(playback.buildBoardFromOpening().encode(), playback.board.encode());
    }
}
