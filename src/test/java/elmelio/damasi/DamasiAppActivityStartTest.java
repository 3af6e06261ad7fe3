package elmelio.damasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AppState;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import monetization.BillingManager;

/**
 * The start. The splash opens the main screen, whose onCreate runs to its end (the
 * signature check fails here and calls finish(), which must not stop it), showing the board in
 * the start position with the side panel and the offline toolbar; with no purchase the app stays
 * locked.
 */
@RunWith(RobolectricTestRunner.class)
public class DamasiAppActivityStartTest {

    @Before
    public void setUp() {
        AppState.initialized = false;
    }

    /** The last step before the sign-in timer: the volume keys are given to the game's sounds. */
    private static boolean ranToTheEnd(DamasiAppActivity activity) {
        return activity.screen != null && activity.online != null
                && activity.getVolumeControlStream() == AudioManager.STREAM_MUSIC;
    }

    @Test
    public void splashMarksTheAppInitialisedOpensTheMainScreenAndCloses() {
        DamasiSplashActivity splash = Robolectric.buildActivity(DamasiSplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DamasiAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppState.initialized);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onCreateRunsToItsEndOnAFreshInstall() {
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).create().get();

        assertTrue(ranToTheEnd(activity));
        // One controller, screen and online client, shared by the activity and its parts.
        assertEquals(activity.controller, activity.screen.settings);
        assertEquals(activity.screen, activity.online.engine);
        assertEquals(activity.boardView, activity.screen.boardController);
        // No saved game: nothing was started.
        assertNull(activity.screen.search);
    }

    @Test
    public void onCreateRunsToItsEndOnARestoreOnceInitialised() {
        AppState.initialized = true;
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).create(new Bundle()).get();

        assertTrue(ranToTheEnd(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRestoreWithoutInitialisationGoesBackToTheSplash() {
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).create(new Bundle()).get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DamasiSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        assertNull(activity.screen);
    }

    @Test
    public void aSavedGameIsResumedOnStart() throws Exception {
        // The game a previous run kept: the start position with white to move.
        DamasiAppActivity first = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        first.screen.startGame(true);
        first.controller.setSavedGameBoard(first.screen.board.SaveToString());

        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();

        assertTrue(ranToTheEnd(activity));
        assertNotNull(activity.screen.search);
        assertTrue(activity.screen.isGameRunning());
    }

    @Test
    public void theMainScreenShowsTheStartPositionTheSidePanelAndTheOfflineToolbar() throws Exception {
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        activity.screen.startGame(true);

        // 16 men a side: black on rows 1-2, white on rows 5-6, each with its sprite.
        int white = 0, black = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                CheckersBoardCell cell = activity.screen.board.Table[y][x];
                if (cell.piece == null) {
                    assertFalse(activity.boardView.hasPiece(x, y));
                    continue;
                }
                assertTrue(activity.boardView.hasPiece(x, y));
                if (cell.piece.Color == FigureColor.WHITE) {
                    assertTrue(y == 5 || y == 6);
                    white++;
                } else {
                    assertTrue(y == 1 || y == 2);
                    black++;
                }
            }
        }
        assertEquals(16, white);
        assertEquals(16, black);
        // The side panel counts both sides.
        assertEquals(16, activity.screen.gadgetView.topSide.TotalCheckers);
        assertEquals(16, activity.screen.gadgetView.bottomSide.TotalCheckers);

        int[] shown = {R.id.btnNewGame, R.id.btnSettings, R.id.btnMenu};
        int[] hidden = {R.id.btnHint, R.id.btnSave, R.id.btnUndo, R.id.btnSurrender, R.id.btnProposeDraw,
                R.id.btnRematch, R.id.btnChat, R.id.btnDisconnect};
        for (int id : shown) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        for (int id : hidden) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theAppStaysLockedWithNoPurchase() {
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();

        assertFalse(activity.controller.isAppUnlocked());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .getBoolean("AppUnlocked", false));
        // The locked start set up billing for the ad-free product.
        assertEquals("ad_free", BillingManager.getInstance().productId);
        assertEquals(activity.controller, BillingManager.getInstance().settings);
    }
}
