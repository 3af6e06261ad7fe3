/*
 * Checks the position composer in two ways. On its own, the composer gets a controller built by
 * hand on a bare activity. From the main screen, the menu opens it and the main screen's resume
 * plays what it composed. Taps are single ACTION_UP events sent at a cell's centre, so the board
 * view needs a size first. The second test pauses the main activity while the composer is open,
 * resumes it after Play, and then waits for the new-game dialog.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ads.AdPreferences;
import app.checkers.game.BoardTouchHandler;
import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.games.board.BoardPosition;

/** The position composer: taps on its board edit the position, Start plays it on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ComposeBoardActivityTest {
    private CheckersGameController controller;

    @Before
    public void setUp() {
        // The composer is opened without the main screen: the controller gets a bare Activity as
        // its host and that host's "Preferences" file.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new CheckersGameController();
        controller.activity = host;
        controller.prefs = host.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // As the main screen holds it while the composer is open.
        AdPreferences.current = controller;
    }

    @After
    public void tearDown() {
        AdPreferences.current = null;
    }

    /**
     * Only an ACTION_UP at the cell's exact centre is sent, which is enough for the board's touch
     * handling here. MotionEvent.obtain draws from a pool, so the event is recycled after
     * dispatch.
     */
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
        // Without a measure and layout the view has zero size and getCellRect has no area to
        // split. A 480 by 480 square gives the taps real cell centres.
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
        // Cells are indexed column, then row from the top, so (0, 5) is a3 and (0, 3) is a5 on
        // this eight-row board.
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

    /** The main screen's new-game dialog, which its resume shows half a second later. */
    private static Dialog awaitNewGameDialog() throws InterruptedException {
        // Polls up to 200 times, 10 ms apart (about two seconds), running the main looper on each
        // round, because the dialog is posted half a second after resume.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof GameDialogs && dialog.isShowing())
                return dialog;
            Thread.sleep(10);
        }
        throw new AssertionError("no new-game dialog");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startFromTheMenuPlaysTheComposedPositionOnTheMainScreen() throws Exception {
        ActivityController<DamasiAppActivity> started = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        DamasiAppActivity main = started.get();
        new MenuItemHandler(main, main).onItemSelected(0, R.string.term_menu_my_game_position);
        ComposeBoardActivity activity = Screens.follow(main, ComposeBoardActivity.class);
        // Pausing the main screen here lets the later resume() go through its resume path, as when
        // a user comes back from the composer.
        started.pause();
        BoardTouchHandler editor = (BoardTouchHandler) activity.editor;
        assertEquals(Screens.WIDTH, editor.boardView.getWidth());
        assertEquals(Screens.WIDTH, editor.boardView.getHeight());
        Screens.drawPng(activity, "composer-screen");
        tap(editor.boardView, 0, 5);
        tap(editor.boardView, 0, 3);
        String composed = editor.game.toDataString();

        Screens.click(activity, R.string.term_button_play);
        assertTrue(activity.isFinishing());
        // Play stores the composed position string under ComposedGameLastPosition in the shared
        // preferences before the composer finishes.
        assertEquals(composed, main.controller.prefs.getString("ComposedGameLastPosition", ""));

        // Back on the main screen: the new-game dialog, then white, plays the composed position.
        started.resume();
        // The skin A button picks white. Once the looper has idled, the main board must equal the
        // composed string and a game must be running.
        awaitNewGameDialog().findViewById(R.id.dialogButtonSkinA).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(composed, main.screen.board.toDataString());
        assertTrue(main.screen.isGameRunning());
    }
}
