package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.AdPreferences;
import app.checkers.game.CheckersGameController;
import app.checkers.game.JumpPathMove;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import elmelio.games.board.FigureColor;
import elmelio.ui.games.BoardGamePuzzleActivity;
import elmelio.ui.games.BoardGamePuzzleActivityTest;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.Screens;

/**
 * A built-in composition, opened from the main screen's compositions by level, played by touches
 * on the puzzle screen's board and checked against its solution.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {
    private CheckersGameController controller;
    private BoardGamePuzzleActivity screen;
    private DamasiBoardView boardView;
    private JumpPathMove puzzle;

    @Before
    public void setUp() {
        DamasiAppActivity main = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        controller = main.controller;
        GameManager.templatesCache = null;
        // Composition 1000 (level 1): g4-g5; h5-f5-d5; d4-d6-d8.
        screen = BoardGamePuzzleActivityTest.openFromLevelList(main);
        boardView = screen.boardView;
        puzzle = (JumpPathMove) screen.puzzle;
        assertEquals(1000, puzzle.puzzleId);
    }

    @After
    public void tearDown() {
        AdPreferences.current = null;
        GameManager.templatesCache = null;
        GameManager.currentLevel = null;
    }

    /** A finger on the puzzle screen's board, on a square given by name. */
    private void tap(String square) throws Exception {
        Screens.touch(boardView, square);
    }

    @Test
    public void theSolutionPlayedMoveByMoveSolvesTheComposition() throws Exception {
        tap("g4");
        tap("g5");
        assertTrue(boardView.hasPiece(6, 3));   // g5
        assertEquals(FigureColor.BLACK, puzzle.turn);
        assertEquals(1, puzzle.moveCount);
        // Black's two captures, then white's two; the last one crowns on d8.
        tap("h5");
        tap("f5");
        tap("d5");
        tap("d4");
        tap("d6");
        assertFalse(puzzle.solved);
        tap("d8");

        assertTrue(puzzle.solved);
        assertFalse(puzzle.failed);
        assertTrue(controller.getSolvedPuzzles().contains("1000"));
        // A first clean solve at level 1 raises the puzzle rating from 1500.
        assertTrue(controller.prefs.getFloat("PuzleEloKey", 1500f) > 1500f);
        assertEquals(1, controller.getStats().PuzzlesScore);

        // The dialog's Next shows the next composition.
        Dialog solvedDialog = ShadowDialog.getLatestDialog();
        solvedDialog.findViewById(R.id.dialogButtonB).performClick();
        assertNotEquals(1000, screen.currentLevel.puzzleId);
        assertNotSame(puzzle, screen.puzzle);
        TextView description = (TextView) screen.findViewById(R.id.puzzleDescription);
        assertTrue(description.getText().toString().startsWith(screen.currentLevel.title + "."));
    }

    @Test
    public void aWrongMoveFailsTheCompositionOnce() throws Exception {
        // g3-f3 is legal but not the solution's g4-g5.
        tap("g3");
        tap("f3");

        assertTrue(puzzle.failed);
        assertFalse(puzzle.solved);
        assertTrue(controller.failedPuzzles.contains(1000));
        float afterFirst = controller.prefs.getFloat("PuzleEloKey", 1500f);
        assertTrue(afterFirst < 1500f);
        assertNotNull(ShadowDialog.getLatestDialog());
        // Play passes to the other side all the same.
        assertEquals(FigureColor.BLACK, puzzle.turn);

        // A second mistake shows the dialog again but costs no more rating.
        tap("a5");
        tap("b5");
        assertEquals(afterFirst, controller.prefs.getFloat("PuzleEloKey", 1500f), 0f);
    }
}
