/*
 * Drives the puzzle screen as a user would. Each test builds the main activity, opens the
 * compositions-by-level dialog and follows into the puzzle activity. It then clicks the screen's
 * buttons and checks the board, the description text and what the controller keeps in preferences.
 * AdPreferences.current and GameManager.currentLevel are static and outlive a test, so both are
 * cleared after each one.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ads.AdPreferences;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.games.board.BoardPosition;

/**
 * The puzzle screen, opened from the main screen's compositions by level: its board and its
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardGamePuzzleActivityTest {
    private DamasiAppActivity main;
    private BoardGamePuzzleActivity screen;

    /** The main screen's menu item compositions by level, then the first level's row. */
    public static BoardGamePuzzleActivity openFromLevelList(DamasiAppActivity main) {
        return openFromLevelList(main, "[I]");
    }

    /** The main screen's menu item compositions by level, then the row that bears the words. */
    public static BoardGamePuzzleActivity openFromLevelList(DamasiAppActivity main, String row) {
        new MenuItemHandler(main, main).onItemSelected(0, R.string.term_menu_solve_composition);
        Dialog levels = ShadowDialog.getLatestDialog();
        // The row is picked by its visible text, so the reopening test can pass the Continue label
        // in place of a level name.
        Screens.click(levels.getWindow().getDecorView(), row);
        return Screens.follow(main, BoardGamePuzzleActivity.class);
    }

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        screen = openFromLevelList(main);
    }

    @After
    public void tearDown() {
        AdPreferences.current = null;
        // Cleared so the next test starts from its own level choice, not the composition a
        // previous test moved to.
        GameManager.currentLevel = null;
    }

    private boolean shows(String square) throws Exception {
        BoardPosition pos = BoardPosition.Parse(square);
        return screen.boardView.hasPiece(pos.HorPos, pos.VerPos);
    }

    private String description() {
        return ((TextView) screen.findViewById(R.id.puzzleDescription)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensTheLevelsFirstCompositionOnABoardAsWideAsTheScreen() throws Exception {
        // The first row is expected to open composition 1000, with a description that starts with
        // the level's title and a full stop.
        assertEquals(1000, screen.currentLevel.puzzleId);
        assertTrue(description().startsWith(screen.currentLevel.title + "."));
        assertTrue(shows("g4"));
        assertEquals(Screens.WIDTH, screen.boardView.getWidth());
        assertEquals(Screens.WIDTH, screen.boardView.getHeight());
        Screens.drawPng(screen, "puzzle-screen");
    }

    @Test
    public void starMarksTheCompositionAndASecondClickClearsIt() throws Exception {
        Screens.click(screen, R.string.label_star);

        // Starring is kept in two places: the controller's set of ids and the StarredPuzzlesKey
        // preference string, which must be non-empty afterwards. The description also gains the
        // star marks.
        assertTrue(main.controller.getStarredPuzzles().contains(1000));
        assertTrue(main.controller.prefs.getString("StarredPuzzlesKey", "").length() > 0);
        assertTrue(description().endsWith("★☆★"));

        Screens.click(screen, R.string.label_star);
        assertFalse(main.controller.getStarredPuzzles().contains(1000));
        assertFalse(description().endsWith("★☆★"));
    }

    @Test
    public void nextAndPreviousMoveBetweenCompositions() throws Exception {
        Screens.click(screen, R.string.label_next);

        int next = screen.currentLevel.puzzleId;
        assertNotEquals(1000, next);
        // Moving on records the new id under LastPuzzleIDKey, and the continue test relies on that
        // value.
        assertEquals(next, main.controller.prefs.getInt("LastPuzzleIDKey", 0));
        assertTrue(description().startsWith(screen.currentLevel.title + "."));

        Screens.click(screen, R.string.label_previous);
        assertEquals(1000, screen.currentLevel.puzzleId);
        assertEquals(1000, main.controller.prefs.getInt("LastPuzzleIDKey", 0));
        assertTrue(shows("g4"));
    }

    @Test
    public void continueAfterTheAppIsOpenedAgainOpensTheCompositionAfterTheLastOne() throws Exception {
        Screens.click(screen, R.string.label_next);
        int last = screen.currentLevel.puzzleId;
        // Clearing the static level and building a new main activity acts like reopening the app,
        // so only the stored preference carries over.
        GameManager.currentLevel = null;
        main = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        screen = openFromLevelList(main, main.getString(R.string.term_button_continue));

        // Continue opens the id after the last one stored: if Next moved to id n, this expects n +
        // 1, not n.
        assertEquals(last + 1, screen.currentLevel.puzzleId);
    }

    @Test
    public void tryAgainPutsTheCompositionBackAfterAMove() throws Exception {
        // Two touches, first the source and then the target, move the piece from g4 to g5.
        Screens.touch(screen.boardView, "g4");
        Screens.touch(screen.boardView, "g5");
        assertTrue(shows("g5"));

        Screens.click(screen, R.string.term_button_refresh);

        // Refresh restores the composition's starting layout, so the piece is back on g4 and g5 is
        // empty.
        assertTrue(shows("g4"));
        assertFalse(shows("g5"));
    }

    @Test
    public void playHandsTheCompositionToTheMainScreen() throws Exception {
        Screens.click(screen, R.string.term_button_play);

        assertTrue(screen.isFinishing());
        // The level's fen string reaches the main controller unchanged, as the composed game's
        // board data.
        assertEquals(screen.currentLevel.fen, main.controller.composedGame.BoardData);
    }

    @Test
    public void theMenuButtonShowsTheMenuWhosePlayHandsTheCompositionOn() throws Exception {
        Screens.click(screen, R.string.label_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        Screens.click(menu.getWindow().getDecorView(), main.getString(R.string.term_button_play));
        assertTrue(screen.isFinishing());
    }
}
