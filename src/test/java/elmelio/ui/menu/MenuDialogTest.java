package elmelio.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elmelio.damasi.R;
import menu.MenuListener;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogTest {
    /**
     * Adds two items, shows the menu with a listener, and clicks the second item's button to check
     * its label, the reported choice and the dismissal.
     */
    @Test
    public void listsItemsAndReportsThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDialog menu = new MenuDialog(activity);
        menu.addItem(R.string.term_menu_save_game, false, false);
        menu.addItem(R.string.term_menu_load_game, false, false);
        // Both slots start at -1, which is neither a position nor a string id, so the assertions
        // fail if the listener never runs.
        final int[] picked = {-1, -1};
        menu.show(new MenuListener() {
            @Override
            public void onItemSelected(int position, int resId) {
                picked[0] = position;
                picked[1] = resId;
            }
        });
        assertTrue(menu.isShowing());
        assertEquals(2, menu.getCount());

        // menuButton2 holds the second added item, which is reported as zero-based position 1.
        Button second = (Button) menu.findViewById(R.id.menuButton2);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(activity.getString(R.string.term_menu_load_game), second.getText().toString());
        second.performClick();

        assertEquals(1, picked[0]);
        assertEquals(R.string.term_menu_load_game, picked[1]);
        assertFalse(menu.isShowing());
    }
}
