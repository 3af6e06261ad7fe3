package app.loadgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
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

import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.ui.games.SavedBoardGame;
import titles.Localizer;

/**
 * Issue 8, the menu's load game: the dialog lists the stored games under their category, and its
 * rename and delete buttons change the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadGameDialogTest {

    private DamasiAppActivity activity;

    /**
     * Starts a game and stores it under "Traps" as the save dialog does, then opens the menu's
     * load game.
     */
    private LinearLayout openWithOneStoredGame() throws Exception {
        activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        activity.screen.startGame(true);
        SavedBoardGame game = activity.screen.buildSavedGame();
        new GameStoreCallback(game, activity.controller, activity).onRename("Opening trap", "Traps");

        new MenuItemHandler(activity, activity).onItemSelected(0, R.string.term_menu_load_game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadGameDialog);
        return dialog.findViewById(R.id.LoadGamePanel);
    }

    /** The stored list as the next start reads it. */
    private List<SavedBoardGame> storedGames() {
        CheckersGameController next = new CheckersGameController();
        next.prefs = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return next.getAllGames();
    }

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
        assertTrue(title.getText().toString().endsWith(" (1)"));
    }

    @Test
    public void renamingAGameStoresTheNewNameInItsCategory() throws Exception {
        LinearLayout panel = openWithOneStoredGame();
        Button entry = findButton(panel, "Opening trap");
        entry.performClick();

        findByListener(panel, TitleClickListener.class).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(elmelio.ui.R.id.message)).setText("Sweet trap");
        input.findViewById(elmelio.ui.R.id.dialogButtonB).performClick();

        List<SavedBoardGame> stored = storedGames();
        assertEquals(1, stored.size());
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
        assertEquals(null, findButton(panel, "Opening trap"));
    }
}
