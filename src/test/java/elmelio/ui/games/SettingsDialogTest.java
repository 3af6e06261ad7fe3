/*
 * Drives the game settings dialog and the theme's skin buttons against a controller wired by hand
 * to a bare activity, with no game screen. setUp gives the controller the activity, its resources
 * and the "Preferences" file, copies in the registry's skins, and points the process-wide theme
 * registry at that same file. One test edits the dialog's widgets and presses OK to check what the
 * controller stores; the other steps through the skins with the Next and Previous listeners and
 * checks the theme, the button's image and the board's colours.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import app.checkers.game.CheckersGameController;
import app.checkers.game.HighlightRenderer;
import checkers.GameRegistry;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import theme.BoardLayout;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private Activity activity;
    private CheckersGameController ctrl;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ctrl = new CheckersGameController();
        ctrl.activity = activity;
        ctrl.resources = activity.getResources();
        ctrl.prefs = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // hasImageSkins turns true only if the registry holds at least one skin; with an empty
        // list it keeps its previous value.
        for (Object item : GameRegistry.getInstance(activity).skins) {
            ctrl.hasImageSkins = true;
            ctrl.imageSkins.add((ImageSkin) item);
        }
        // The themes are kept once per process; they read the same preferences file.
        GameRegistry.getInstance(activity).preferences = ctrl.prefs;
    }

    private SettingsDialog openDialog() {
        SettingsDialog dialog = new SettingsDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.game_settings_dialog);
        return dialog;
    }

    @Test
    public void okStoresTheChangedOptionsAndTellsTheScreen() {
        // Start values opposite to what the dialog will set, so each assertion after OK proves the
        // listener wrote the widget's state back.
        ctrl.setPlaySounds(true);
        ctrl.setDifficulty(3);
        SettingsDialog dialog = openDialog();
        // A one-slot array lets the lambda record what the screen callback received, since a
        // lambda can only capture effectively final locals.
        final Object[] told = new Object[1];
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(
                new SettingsOkListener(ctrl, dialog, activity, arg -> told[0] = arg));
        dialog.show();

        ((CheckBox) dialog.findViewById(R.id.playSoundsBox)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.showBoardFrameBox)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.enableUndoBox)).setChecked(true);
        // The bar starts at minDifficulty.
        ((SeekBar) dialog.findViewById(R.id.difficultySeekBar)).setProgress(5 - ctrl.minDifficulty);
        dialog.findViewById(R.id.dialogButtonOK).performClick();

        assertFalse(ctrl.getPlaySounds());
        assertFalse(ctrl.getShowBoardFrame());
        assertTrue(ctrl.getEnableUndoMove());
        assertEquals(5, ctrl.getDifficulty());
        assertSame(dialog, told[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nextAndPreviousSkinChangeTheThemeAndTheBoardsColours() {
        GameRegistry themes = GameRegistry.getInstance(activity);
        // The assertions expect chooseSkin to count from 1: after chooseSkin(3), Next lands on
        // list index 3, and chooseSkin(1) is the first skin.
        ctrl.chooseSkin(3);
        BoardLayout before = themes.current();
        DamasiBoardView board = new DamasiBoardView(activity, null);
        // Building the board sets the shared static HighlightRenderer.colorHint from the current
        // theme, so it must match the theme chosen before.
        assertEquals(before.firstColor, HighlightRenderer.colorHint);

        ImageButton skinButton = new ImageButton(activity);
        new NextSkinListener(ctrl, skinButton).onClick(skinButton);

        BoardLayout after = themes.current();
        assertSame(themes.skins.get(3), after);
        assertEquals(after.skinRes, shadowOf(skinButton.getDrawable()).getCreatedFromResId());
        assertNotEquals(before.firstColor, after.firstColor);
        // The screen re-reads the theme and rebuilds the cells, as its settings callback does.
        board.skin = null;
        board.createPainter();
        board.initCells();
        assertSame(after, board.getSkin());
        assertEquals(after.firstColor, HighlightRenderer.colorHint);

        new PrevSkinListener(ctrl, skinButton).onClick(skinButton);
        assertSame(before, themes.current());
        // From the first, previous wraps round to the last.
        ctrl.chooseSkin(1);
        new PrevSkinListener(ctrl, skinButton).onClick(skinButton);
        assertSame(themes.skins.get(themes.skins.size() - 1), themes.current());
    }
}
