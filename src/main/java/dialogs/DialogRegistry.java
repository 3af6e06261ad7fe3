/*
 * Keeps a static list of dialogs: register appends one, and dismissAll dismisses each that is
 * still showing, then empties the list.
 */
package dialogs;

import android.app.Dialog;

import java.util.ArrayList;

/**
 * Dialogs open on the main screen; all are closed when the screen stops.
 */
public final class DialogRegistry {
    public static final ArrayList<Dialog> dialogs = new ArrayList<>();

    private DialogRegistry() {
    }

    public static void register(Dialog dialog) {
        dialogs.add(dialog);
    }

    public static void dismissAll() {
        // Loops over a copy and catches errors per dialog, so one failing dismiss does not stop
        // the rest from closing.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialogs.clear();
    }
}
