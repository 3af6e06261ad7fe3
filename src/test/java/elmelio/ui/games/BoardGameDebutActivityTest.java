package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ads.AdPreferences;
import checkers.ai.CheckersBoard;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.games.board.BoardPosition;

/**
 * The opening viewer, opened from the main screen's openings list: steps through the chosen
 * opening by its buttons and starts a game from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardGameDebutActivityTest {

    @After
    public void tearDown() {
        AdPreferences.current = null;
        GameManager.selectedDebut = null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepsThroughTheChosenOpeningAndPlaysFromIt() throws Exception {
        DamasiAppActivity main = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        new MenuItemHandler(main, main).onItemSelected(0, R.string.term_menu_openings);
        // Opening #1: 1. h3h4 a6a5 ...
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1. #1");
        BoardGameDebutActivity activity = Screens.follow(main, BoardGameDebutActivity.class);
        assertEquals("#1", ((TextView) activity.findViewById(R.id.debutTitle)).getText().toString());
        assertEquals(Screens.WIDTH, activity.boardView.getWidth());
        assertEquals(Screens.WIDTH, activity.boardView.getHeight());
        Screens.drawPng(activity, "opening-screen");
        // The viewer opens on the whole line played: ... 7. h4:f4:f6:f8 crowns a king on f8.
        BoardPosition f8 = BoardPosition.Parse("f8");
        BoardPosition h3 = BoardPosition.Parse("h3");
        BoardPosition h4 = BoardPosition.Parse("h4");
        assertTrue(activity.boardView.hasPiece(f8.HorPos, f8.VerPos));

        // Back to the start, one step forward (h3-h4), one back, and forward again.
        Screens.click(activity, R.string.label_to_start);
        assertFalse(activity.boardView.hasPiece(f8.HorPos, f8.VerPos));
        Screens.click(activity, R.string.label_step_forward);
        assertTrue(activity.boardView.hasPiece(h4.HorPos, h4.VerPos));
        Screens.click(activity, R.string.label_step_back);
        assertFalse(activity.boardView.hasPiece(h4.HorPos, h4.VerPos));
        assertTrue(activity.boardView.hasPiece(h3.HorPos, h3.VerPos));
        Screens.click(activity, R.string.label_step_forward);

        // Play hands the opening's position to the main screen and closes the viewer.
        Screens.click(activity, R.string.term_button_play);
        assertTrue(activity.isFinishing());
        SavedBoardGame composed = main.controller.composedGame;
        assertNotNull(composed);
        assertTrue(composed.BeginWhites);
        CheckersBoard board = new CheckersBoard(composed.BoardData);
        assertTrue(board.getCell(f8).piece.IsQueen);
    }
}
