/*
 * Checks that ConfirmDialog.show sends a click on button A to the yes listener and a click on
 * button B to the no listener, and closes the dialog after either. It runs under Robolectric with
 * a bare Activity, and calls records each listener run in order.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import elmelio.damasi.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    @Test
    public void callsTheYesAndTheNoAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listeners append to one shared builder, so the final text shows both which listeners
        // ran and in what order.
        final StringBuilder calls = new StringBuilder();
        View.OnClickListener yes = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.append("yes;");
            }
        };
        View.OnClickListener no = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.append("no;");
            }
        };

        // The same string is used for title and message, since only the button wiring is under
        // test; a second dialog is shown because the first closes.
        ConfirmDialog.show(activity, R.string.term_menu_turn_off_timer, R.string.term_menu_turn_off_timer,
                R.string.term_button_ok, R.string.term_button_cancel, yes, no);
        // The dialog show has just opened is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonA).performClick();
        assertEquals("yes;", calls.toString());
        assertFalse(dialog.isShowing());

        ConfirmDialog.show(activity, R.string.term_menu_turn_off_timer, R.string.term_menu_turn_off_timer,
                R.string.term_button_ok, R.string.term_button_cancel, yes, no);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonB).performClick();
        // The text only grows, so "yes;no;" shows button B ran only the no listener.
        assertEquals("yes;no;", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
