package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdPreferences;
import app.checkers.game.BoardTouchHandler;
import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiBoardView;
import elmelio.games.board.BoardPosition;

/** The position composer: taps on its board edit the position, Start hands it to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ComposeBoardActivityTest {
    private CheckersGameController controller;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new CheckersGameController();
        controller.activity = host;
        controller.prefs = host.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // As the main screen holds it while the composer is open.
        AdPreferences.dateHelper = controller;
    }

    @After
    public void tearDown() {
        AdPreferences.dateHelper = null;
    }

    private static void tap(DamasiBoardView view, int x, int y) {
        Rect cell = view.getCellRect(x, y);
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    private ComposeBoardActivity startComposer() {
        ComposeBoardActivity activity = Robolectric.buildActivity(ComposeBoardActivity.class).setup().get();
        DamasiBoardView view = ((BoardTouchHandler) activity.editor).boardView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 480);
        return activity;
    }

    @Test
    public void tapsMoveAPieceOnTheComposedBoard() {
        ComposeBoardActivity activity = startComposer();
        BoardTouchHandler editor = (BoardTouchHandler) activity.editor;
        // The Move tool is chosen on opening, on the start position.
        assertEquals(BoardController.Mode.Move, editor.mode);
        assertTrue(editor.boardView.hasPiece(0, 5));
        assertFalse(editor.boardView.hasPiece(0, 3));

        // Pick the white man on a3, then the empty a5.
        tap(editor.boardView, 0, 5);
        tap(editor.boardView, 0, 3);

        assertNull(editor.game.getCell(new BoardPosition(0, 5)).piece);
        assertNotNull(editor.game.getCell(new BoardPosition(0, 3)).piece);
        assertFalse(editor.boardView.hasPiece(0, 5));
        assertTrue(editor.boardView.hasPiece(0, 3));
    }

    @Test
    public void startHandsTheComposedPositionToTheMainScreen() {
        ComposeBoardActivity activity = startComposer();
        BoardTouchHandler editor = (BoardTouchHandler) activity.editor;
        tap(editor.boardView, 0, 5);
        tap(editor.boardView, 0, 3);

        activity.onClickStart(null);

        assertTrue(activity.isFinishing());
        assertNotNull(controller.composedGame);
        assertEquals(editor.game.toDataString(), controller.composedGame.BoardData);
        assertTrue(controller.composedGame.BeginWhites);
        // Kept for the main screen's resume, and for the composer's next opening.
        assertFalse(controller.prefs.getString("ComposedGamePosition", "").isEmpty());
        assertEquals(editor.game.toDataString(), controller.prefs.getString("ComposedGameLastPosition", ""));
    }
}
