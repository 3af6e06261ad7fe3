/*
 * Each test starts the real main activity, stores one played game through the Screens helper and
 * opens the load dialog through the menu handler, then drives the dialog by clicking its views.
 * Views are found by recursive search, either by button text or by the class of their click
 * listener as Robolectric's shadow reports it. Results are checked both in the dialog's views and
 * in the stored list read back through a fresh controller over the same "Preferences" file. Every
 * test builds its own activity, so no order between tests is needed.
 */
package app.loadgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.checkers.game.BoardTouchHandler;
import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.Screens;
import titles.Localizer;

/**
 * The menu's load game: the dialog lists the stored games under their category, and its
 * rename and delete buttons change the stored list. A touch on a game's board preview
 * opens its options (export to PDN among them), and its compose button opens the composer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadGameDialogTest {

    /**
     * Both are set by openWithOneStoredGame, which each test calls first; storedGames and the
     * compose test read them.
     */
    private DamasiAppActivity activity;
    private SavedBoardGame game;

    /**
     * Plays 1. h3-h4 a6-a5 and stores the game under "Traps" as the save dialog does, then opens
     * the menu's load game.
     */
    private LinearLayout openWithOneStoredGame() throws Exception {
        activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        game = Screens.storePlayedGame(activity, "Opening trap", "Traps", "h3", "h4", "a6", "a5");

        // Selects the load-game item as a menu press would; the load dialog is then taken as the
        // latest dialog shown, and the assert fails if that is not a LoadGameDialog.
        new MenuItemHandler(activity, activity).onItemSelected(0, R.string.term_menu_load_game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadGameDialog);
        return dialog.findViewById(R.id.LoadGamePanel);
    }

    /** The stored list as the next start reads it. */
    private List<SavedBoardGame> storedGames() {
        // A new controller given only the preferences file reads the list from storage, so the
        // check does not depend on what the dialog keeps in memory.
        CheckersGameController next = new CheckersGameController();
        next.prefs = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return next.getAllGames();
    }

    /**
     * Depth-first search that returns the first Button whose text contains textPart, or null; the
     * match is on a substring, so a name containing another name finds whichever comes first in
     * view order.
     */
    private static Button findButton(View root, String textPart) {
        if (root instanceof Button && ((Button) root).getText().toString().contains(textPart))
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) root).getChildAt(i), textPart);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static View findByListener(View root, Class<?> listenerClass) {
        // The shadow exposes the listener given to setOnClickListener, so the rename, delete,
        // compose and preview views are found by their listener's class without knowing their ids.
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        if (listener != null && listenerClass.isInstance(listener))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByListener(((ViewGroup) root).getChildAt(i), listenerClass);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void listsAStoredGameUnderItsCategory() throws Exception {
        LinearLayout panel = openWithOneStoredGame();

        assertNotNull(findButton(panel, "Traps"));
        Button entry = findButton(panel, "Opening trap");
        assertNotNull(entry);
        // The entry shows the name without its category.
        assertTrue(!entry.getText().toString().contains("["));
        android.widget.TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        // The dialog title ends with the number of stored games in parentheses, here one.
        assertTrue(title.getText().toString().endsWith(" (1)"));
    }

    @Test
    public void renamingAGameStoresTheNewNameInItsCategory() throws Exception {
        LinearLayout panel = openWithOneStoredGame();
        Button entry = findButton(panel, "Opening trap");
        // Opens the entry's panel, which holds the views carrying the rename and delete listeners
        // searched for next.
        entry.performClick();

        findByListener(panel, TitleClickListener.class).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(elmelio.ui.R.id.message)).setText("Sweet trap");
        // This button confirms the input; the new name is then expected both in storage and on the
        // entry.
        input.findViewById(elmelio.ui.R.id.dialogButtonB).performClick();

        List<SavedBoardGame> stored = storedGames();
        assertEquals(1, stored.size());
        // The stored title holds both the name and the category, which Localizer splits apart, so
        // renaming keeps "Traps".
        assertEquals("Sweet trap", Localizer.getDisplayName(stored.get(0).Title));
        assertEquals("Traps", Localizer.getCategory(stored.get(0).Title));
        assertTrue(entry.getText().toString().contains("Sweet trap"));
    }

    @Test
    public void deletingAGameRemovesItFromTheStoredListAndTheDialog() throws Exception {
        LinearLayout panel = openWithOneStoredGame();
        Button entry = findButton(panel, "Opening trap");
        entry.performClick();

        findByListener(panel, GameRemoveListener.class).performClick();

        assertTrue(storedGames().isEmpty());
        // The entry leaves the panel too, so the search now finds no button at all.
        assertEquals(null, findButton(panel, "Opening trap"));
    }

    /** Opens the stored game's panel and touches its board preview with a finger. */
    private Dialog touchThePreview(LinearLayout panel) {
        findButton(panel, "Opening trap").performClick();
        View preview = findByListener(panel, BoardClickListener.class);
        // A touch at (10, 10) falls inside the preview; the options dialog is then the latest one
        // shown.
        Screens.touch(preview, 10, 10);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTouchOnTheBoardPreviewOpensTheGamesOptions() throws Exception {
        Dialog options = touchThePreview(openWithOneStoredGame());

        assertTrue(options instanceof app.menu.DialogBuilder);
        assertTrue(options.isShowing());
        assertNotNull(findButton(options.getWindow().getDecorView(), activity.getString(R.string.term_button_analyse)));
    }

    @Test
    public void exportToPdnEndsTheMovesWithOneResult() throws Exception {
        Dialog options = touchThePreview(openWithOneStoredGame());

        findButton(options.getWindow().getDecorView(), activity.getString(R.string.term_button_export_to_pdn)).performClick();

        // Export starts a chooser, and the send intent with the PDN text is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String pdn = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(pdn, pdn.contains("[Result \"*\"]"));
        // With the moves h3-h4 a6-a5 the text must close with the last move, a single "*" result
        // and a newline, matching the "*" in the Result header.
        assertTrue(pdn, pdn.endsWith("a6-a5 *\n"));
    }

    @Test
    public void theComposeButtonOpensTheComposerOnTheGameAndCancelHandsNothingOver() throws Exception {
        LinearLayout panel = openWithOneStoredGame();
        findButton(panel, "Opening trap").performClick();

        findByListener(panel, GameComposeListener.class).performClick();
        // Follows the started activity to the composer, whose editor must hold exactly the stored
        // game's board data.
        ComposeBoardActivity composer = Screens.follow(activity, ComposeBoardActivity.class);
        assertEquals(game.BoardData, ((BoardTouchHandler) composer.editor).game.toDataString());
        Screens.click(composer, R.string.term_button_cancel);

        assertTrue(composer.isFinishing());
        // Nothing waits for the main screen to offer on its resume.
        assertNull(activity.controller.composedGame);
        // After cancel the preference that holds a composed position also stays empty.
        assertEquals("", activity.controller.prefs.getString("ComposedGamePosition", ""));
    }
}
