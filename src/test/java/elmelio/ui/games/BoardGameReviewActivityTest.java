/*
 * Drives the review screen from a saved game. The test stores a three-move game, opens it through
 * the load-game dialog and its board preview, then presses the step and to-start buttons and
 * checks which squares hold pieces. AdPreferences.current is static, so it is cleared after the
 * test.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ads.AdPreferences;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.games.board.BoardPosition;

/**
 * The review screen, opened from the load-game dialog (a saved game's board preview, then
 * Analyse): it steps through the game's moves and goes back to the start.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardGameReviewActivityTest {
    private BoardGameReviewActivity screen;

    @After
    public void tearDown() {
        AdPreferences.current = null;
    }

    private boolean shows(String square) throws Exception {
        BoardPosition pos = BoardPosition.Parse(square);
        return screen.boardView.hasPiece(pos.HorPos, pos.VerPos);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepsThroughASavedGamesMovesAndGoesToTheStart() throws Exception {
        DamasiAppActivity main = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        // The squares come in from/to pairs, white then black: h3-h4, a6-a5, c3-c4.
        Screens.storePlayedGame(main, "Three moves", "Traps", "h3", "h4", "a6", "a5", "c3", "c4");
        new MenuItemHandler(main, main).onItemSelected(0, R.string.term_menu_load_game);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.click(list, "Three moves");
        // Touching the preview board inside the list opens the dialog that offers Analyse; the
        // point 10,10 lies just inside the view.
        Screens.touch(Screens.find(list, DamasiBoardView.class), 10, 10);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.term_button_analyse));
        screen = Screens.follow(main, BoardGameReviewActivity.class);
        assertEquals(Screens.WIDTH, screen.boardView.getWidth());
        assertEquals(Screens.WIDTH, screen.boardView.getHeight());
        Screens.drawPng(screen, "review-screen");
        // The game as it was saved: 1. h3-h4 a6-a5 2. c3-c4.
        assertTrue(shows("c4"));

        // The screen opens at the end of the game, so one step back undoes only c3-c4.
        Screens.click(screen, R.string.label_step_back);
        assertFalse(shows("c4"));
        assertTrue(shows("c3"));
        Screens.click(screen, R.string.label_step_forward);
        assertTrue(shows("c4"));

        Screens.click(screen, R.string.label_to_start);
        // To start moves the history cursor to zero. There every moved piece is back on its first
        // square and no target square is filled.
        assertEquals(0, screen.controller.history.getCursor());
        assertTrue(shows("h3"));
        assertTrue(shows("a6"));
        assertTrue(shows("c3"));
        assertFalse(shows("h4"));
        assertFalse(shows("a5"));
        assertFalse(shows("c4"));
    }
}
