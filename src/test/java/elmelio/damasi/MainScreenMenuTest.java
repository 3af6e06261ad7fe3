/*
 * Drives the running main screen through clicks and checks the save, settings, menu, stats,
 * swap-sides, VIP and review jobs. The results are read from the shared "Preferences" store, the
 * controller, and Robolectric's dialog and toast shadows. Every test starts from setUp: a fully
 * set-up activity with a started game on white and an idle main looper. The helpers click,
 * pickInMenu and confirmSaveDialog press a view and then idle the looper, so posted work and new
 * dialogs settle before any assertion. Dialogs are taken as the latest one shown, and their
 * widgets are found by walking the view tree.
 */
package elmelio.damasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ads.AppState;
import app.checkers.game.BoardThemes;
import app.ui2.ImmersiveMode;
import elmelio.games.board.FigureColor;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SettingsDialog;
import elmelio.ui.menu.MenuDialog;
import skins.BoardSkin;
import theme.BoardLayout;

/**
 * The main screen's save, settings, menu (help, stats, swap sides) and review jobs, each
 * driven by a click on the running main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMenuTest {

    /**
     * The controller is kept so the leaving-the-screen tests can pause and stop this same
     * activity.
     */
    private ActivityController<DamasiAppActivity> started;
    private DamasiAppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reset so each test starts with the same flag, whatever an earlier test or the splash
        // set.
        AppState.initialized = false;
        // The theme store is a process-wide singleton: point it at this test's preferences, as
        // the app's one process has them.
        BoardThemes.get(RuntimeEnvironment.getApplication()).preferences = prefs();
        started = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        activity = started.get();
        activity.screen.startGame(true);
        // Runs work posted by the setup and by startGame before any test clicks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The one store the tests both seed and read back; the keys asserted below are looked up in
     * it.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first walk that keeps only Buttons whose own visibility is VISIBLE. Children of a
     * hidden group are still walked, so a visible button inside a hidden group is collected too.
     */
    static void collectButtons(View view, List<Button> into) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            into.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), into);
            }
        }
    }

    /**
     * Returns the labels of the menu's visible buttons in tree order, leaving out Cancel, so tests
     * can look items up by their string resource.
     */
    private List<String> menuItems(Dialog menu) {
        List<Button> buttons = new ArrayList<>();
        collectButtons(menu.getWindow().getDecorView(), buttons);
        List<String> texts = new ArrayList<>();
        for (Button b : buttons) {
            if (b.getId() != R.id.dialogButtonCancel) {
                texts.add(b.getText().toString());
            }
        }
        return texts;
    }

    /** Opens the menu with its button and picks the item that shows the string. */
    private void pickInMenu(int stringId) {
        // If no button shows the text, the AssertionError makes a missing menu item fail the test
        // instead of silently doing nothing.
        click(R.id.btnMenu);
        Dialog menu = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(menu.getWindow().getDecorView(), buttons);
        String text = activity.getString(stringId);
        for (Button b : buttons) {
            // contentEquals compares the String with the button's CharSequence text, which need
            // not be a String.
            if (text.contentEquals(b.getText())) {
                b.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Names the game in the save dialog and confirms. */
    private void confirmSaveDialog(String name) {
        // Relies on the save dialog being the latest dialog shown by the preceding click.
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        // The first EditText in the tree is taken as the name field.
        EditText input = (EditText) findFirst(save.getWindow().getDecorView(), EditText.class);
        input.setText(name);
        List<Button> buttons = new ArrayList<>();
        collectButtons(save.getWindow().getDecorView(), buttons);
        String label = activity.getString(R.string.label_save);
        for (Button b : buttons) {
            if (label.contentEquals(b.getText())) {
                b.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no save button");
    }

    /**
     * Pre-order search that can return the view itself; unlike collectButtons it ignores
     * visibility, and it gives null when nothing matches.
     */
    private static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- Save -------------------------------------------------------------------------------

    @Test
    public void saveButtonStoresTheRunningGameUnderTheGivenName() {
        click(R.id.btnSave);
        confirmSaveDialog("my game");

        List<SavedBoardGame> games = activity.controller.getAllGames();
        assertEquals(1, games.size());
        assertEquals("my game", games.get(0).Title);
        // The stored game keeps the board's toDataString form, not the SaveToString form that the
        // leave-the-screen save checks.
        assertEquals(activity.screen.board.toDataString(), games.get(0).BoardData);
        assertEquals(activity.getString(R.string.term_toast_game_stored), ShadowToast.getTextOfLatestToast());
        // The next start finds it among the stored games.
        DamasiAppActivity next = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        assertEquals("my game", next.controller.getAllGames().get(0).Title);
    }

    @Test
    public void theMenusSaveStoresTheGameToo() {
        pickInMenu(R.string.term_menu_save_game);
        confirmSaveDialog("from menu");

        assertEquals("from menu", activity.controller.getAllGames().get(0).Title);
    }

    @Test
    public void leavingTheScreenKeepsAStartedGameUnderTheSavedGameKeys() {
        // Pausing and then stopping the activity, as leaving the screen does, must write the
        // running game to the SavedGame keys.
        started.pause().stop();

        SharedPreferences prefs = prefs();
        assertEquals(activity.screen.board.SaveToString(), prefs.getString("SavedGameBoardData", ""));
        // The defaults passed to getBoolean are false, so each assertion proves a stored true
        // rather than a missing key.
        assertTrue(prefs.getBoolean("SavedGameIsSinglePlayer", false));
        assertTrue(prefs.getBoolean("SavedGameBeginWhites", false));
        assertTrue(prefs.getBoolean("SavedGameMyCheckersAreWhites", false));
        // Only the presence of the history key is checked, not its content.
        assertTrue(prefs.contains("ExtentedSavedGameHistory"));
    }

    @Test
    public void leavingTheScreenWithNoGameClearsTheSavedBoard() {
        // A non-empty value is stored first so clearing it is visible; a null search is the
        // no-game state, as on a fresh start.
        prefs().edit().putString("SavedGameBoardData", "old").commit();
        activity.screen.search = null;

        started.pause().stop();

        // The default "x" tells a stored empty string apart from a missing key.
        assertEquals("", prefs().getString("SavedGameBoardData", "x"));
    }

    // ---- Settings ---------------------------------------------------------------------------

    private SettingsDialog openSettings() {
        click(R.id.btnSettings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingsDialog);
        assertTrue(dialog.isShowing());
        return (SettingsDialog) dialog;
    }

    private static CheckBox box(Dialog dialog, int id) {
        return (CheckBox) dialog.findViewById(id);
    }

    @Test
    public void settingsOpenWithTheStoredValues() {
        // DisableUndoMove false must show the enable-undo box checked, because the box shows the
        // inverse of the stored flag.
        prefs().edit().putBoolean("PlaySounds", false).putBoolean("ShowBoardFrame", false)
                .putBoolean("DisableUndoMove", false).commit();
        activity.controller.setDifficulty(5);

        SettingsDialog dialog = openSettings();

        assertFalse(box(dialog, R.id.playSoundsBox).isChecked());
        assertFalse(box(dialog, R.id.showBoardFrameBox).isChecked());
        assertTrue(box(dialog, R.id.enableUndoBox).isChecked());
        SeekBar difficulty = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
        // The bar's progress is the level minus minDifficulty, so the lowest level sits at 0 and
        // level 5 sits at 5 - minDifficulty.
        assertEquals(5 - activity.controller.minDifficulty, difficulty.getProgress());
    }

    @Test
    public void settingsOkAppliesDifficultySkinFrameSoundsUndoAndImmersiveMode() {
        // The running computer player's depth is taken as the current level, so the new level is
        // expected at oldLevel + 2.
        int oldLevel = activity.screen.aiState.Depth;
        BoardSkin oldSkin = activity.boardView.skin;
        Object oldPainter = activity.boardView.painter;
        SettingsDialog dialog = openSettings();

        SeekBar difficulty = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
        // Two steps on the bar become two levels once OK is pressed.
        difficulty.setProgress(difficulty.getProgress() + 2);
        dialog.findViewById(R.id.btnChangeSkinNext).performClick();
        assertEquals(View.VISIBLE, box(dialog, R.id.showBoardFrameBox).getVisibility());
        box(dialog, R.id.showBoardFrameBox).setChecked(false);
        box(dialog, R.id.playSoundsBox).setChecked(false);
        box(dialog, R.id.enableUndoBox).setChecked(true);
        CheckBox immersive = box(dialog, R.id.immersiveModeBox);
        assertEquals(View.VISIBLE, immersive.getVisibility());
        immersive.setChecked(true);
        // The changes made so far only take effect when OK is pressed; every assertion below
        // follows it.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // Difficulty: stored, given to the running computer player, told in a toast.
        assertEquals(oldLevel + 2, activity.controller.getDifficulty());
        assertEquals(oldLevel + 2, activity.screen.aiState.Depth);
        assertEquals(activity.getString(R.string.term_toast_difficulty_changed), ShadowToast.getTextOfLatestToast());
        // Skin: the board takes the newly chosen theme and keeps its pieces.
        assertNotEquals(oldSkin, activity.boardView.skin);
        // BoardThemes.get returns the same store that setUp pointed at this test's preferences, so
        // current() is the skin just chosen.
        assertEquals(BoardThemes.get(activity).current(), activity.boardView.skin);
        assertNotEquals(oldPainter, activity.boardView.painter);
        int pieces = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                pieces += activity.boardView.hasPiece(x, y) ? 1 : 0;
            }
        }
        assertEquals(32, pieces);
        // Frame (now only where the skin itself has one), sounds, undo, immersive mode.
        assertFalse(prefs().getBoolean("ShowBoardFrame", true));
        assertEquals(activity.boardView.skin.borderStyle == BoardLayout.BorderStyle.WITH_BORDER,
                activity.boardView.borderVisible);
        assertFalse(activity.screen.soundPlayer.settings.isEnabled());
        // Checking the undo box brings the Undo button onto the toolbar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnUndo).getVisibility());
        assertTrue(prefs().getBoolean("KEY_IMMERSIVE_MODE", false));
        // The immersive choice is both stored under KEY_IMMERSIVE_MODE and applied through the
        // static flag.
        assertTrue(ImmersiveMode.immersive);
    }

    @Test
    public void settingsOkWithTheSameSkinAndLevelShowsNoToastAndKeepsTheSkin() {
        BoardSkin oldSkin = activity.boardView.skin;
        SettingsDialog dialog = openSettings();
        // Toasts are reset after opening, so only a toast caused by pressing OK would be seen.
        ShadowToast.reset();

        dialog.findViewById(R.id.dialogButtonOK).performClick();
        ShadowLooper.idleMainLooper();

        // With the level and skin unchanged, OK shows no toast and keeps the board's skin.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(oldSkin, activity.boardView.skin);
    }

    // ---- Menu -------------------------------------------------------------------------------

    @Test
    public void menuOpensWithTheOfflineItems() {
        click(R.id.btnMenu);

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MenuDialog);
        assertTrue(menu.isShowing());
        List<String> items = menuItems(menu);
        // The offline items must all be present, and the online profile item must be absent while
        // not connected.
        int[] offline = {R.string.term_menu_vip, R.string.term_menu_solve_composition,
                R.string.term_button_swap_sides, R.string.term_menu_save_game, R.string.term_menu_load_game,
                R.string.term_menu_my_game_position, R.string.term_menu_openings, R.string.term_menu_stats};
        for (int id : offline) {
            assertTrue(activity.getString(id), items.contains(activity.getString(id)));
        }
        assertFalse(items.contains(activity.getString(R.string.term_online_about_me)));
        // Help is its own view in the menu dialog, found by id rather than by its label.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnMenuHelp).getVisibility());
    }

    @Test
    public void menuHelpShowsTheRules() {
        click(R.id.btnMenu);
        Dialog menu = ShadowDialog.getLatestDialog();

        menu.findViewById(R.id.btnMenuHelp).performClick();

        Dialog rules = ShadowDialog.getLatestDialog();
        assertNotEquals(menu, rules);
        assertTrue(rules.isShowing());
        TextView text = (TextView) rules.findViewById(R.id.rulesView);
        // More than 100 characters shows that the rules text itself was loaded, not an empty view.
        assertTrue(text.getText().length() > 100);
        rules.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void menuStatsShowsTheTableOfLevels() {
        pickInMenu(R.string.term_menu_stats);

        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        TableLayout table = (TableLayout) stats.findViewById(R.id.scores_table);
        // A header and one row per level.
        assertEquals(1 + activity.controller.getLevelTable().levelCount, table.getChildCount());
    }

    @Test
    public void menuSwapSidesReloadsTheGameWithColoursSwapped() {
        // setUp's startGame(true) leaves the player on white.
        assertEquals(FigureColor.WHITE, activity.screen.mySide.MyFigureColor);

        pickInMenu(R.string.term_button_swap_sides);

        assertEquals(FigureColor.BLACK, activity.screen.mySide.MyFigureColor);
        // Swapping also turns the board and stores the new side; the default true makes the stored
        // false visible.
        assertTrue(activity.boardView.flipped);
        assertFalse(prefs().getBoolean("SavedGameMyCheckersAreWhites", true));
        assertTrue(activity.screen.isGameRunning());
    }

    @Test
    public void menuVipWithNoStoreLeavesTheAppLocked() {
        // With no store to complete a purchase, picking VIP must leave both the controller and the
        // AppUnlocked key locked.
        pickInMenu(R.string.term_menu_vip);

        assertFalse(activity.controller.isAppUnlocked());
        assertFalse(prefs().getBoolean("AppUnlocked", false));
    }

    // ---- Review -----------------------------------------------------------------------------

    @Test
    public void reviewStoresTheRatedFlagAndOpensTheStorePage() {
        // The handler is called directly with a null view, so the test does not depend on where
        // the button sits.
        activity.btnReview_Click(null);

        assertTrue(prefs().getBoolean("IsAppRatedOrReviewed", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened through a market URI built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
