package app.loadgame;

import android.app.Activity;

import elmelio.ui.games.dialogs.WaitingDialog;

/**
 * The waiting spinner (WaitingDialog) under the name the room join uses.
 */
public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static void show(Activity activity) {
        WaitingDialog.showWaiting(activity);
    }

    public static void hide() {
        WaitingDialog.hideWaiting();
    }
}
