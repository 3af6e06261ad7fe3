package app.checkers.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import checkers.GameRegistry;
import elmelio.ui.games.ImageSkin;

@RunWith(RobolectricTestRunner.class)
public class CheckersGameControllerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A controller as the main screen sets it up: over the "Preferences" file, with the themes' skins. */
    private CheckersGameController newController() {
        CheckersGameController ctrl = new CheckersGameController();
        ctrl.activity = activity;
        ctrl.resources = activity.getResources();
        ctrl.prefs = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        for (Object item : GameRegistry.getInstance(activity).skins) {
            ctrl.hasImageSkins = true;
            ctrl.imageSkins.add((ImageSkin) item);
        }
        // The themes are kept once per process; they read the same preferences file.
        GameRegistry.getInstance(activity).preferences = ctrl.prefs;
        return ctrl;
    }

    @Test
    public void keepsTheChosenSettingsForANewController() {
        CheckersGameController first = newController();
        // Until something is stored, the defaults the main screen gives apply.
        assertEquals(first.defaultDifficulty, first.getDifficulty());
        assertTrue(first.getPlaySounds());
        assertSame(first.imageSkins.get(0), first.getImageSkin());

        first.setDifficulty(6);
        first.setPlaySounds(false);
        first.setShowBoardFrame(false);
        first.setEnableUndoMove(true);
        first.setImmersiveMode(true);
        first.chooseSkin(3);

        CheckersGameController second = newController();
        assertEquals(6, second.getDifficulty());
        assertFalse(second.getPlaySounds());
        assertFalse(second.getShowBoardFrame());
        assertTrue(second.getEnableUndoMove());
        assertTrue(second.getImmersiveMode());
        assertEquals(3, second.getChosenSkinIndex());
        assertSame(second.imageSkins.get(2), second.getImageSkin());
        // The board themes follow the same stored choice.
        assertSame(GameRegistry.getInstance(activity).skins.get(2), GameRegistry.getInstance(activity).current());
    }
}
