package app.loadgame;

import android.app.Activity;

import elmelio.ui.games.dialogs.WaitingDialog;

/**
 * The waiting spinner (WaitingDialog) shown while a connection or an opponent is awaited.
 */
public final class OnlineSession {
    private OnlineSession() {
    }

    public static void showProgress(Activity activity) {
        WaitingDialog.showWaiting(activity);
    }

    public static void hideProgress() {
        WaitingDialog.hideWaiting();
    }

    /** Shows the spinner while the online game connects. */
    public static void bind(Activity activity) {
        showProgress(activity);
    }

    /** Hides the spinner once the connection attempt ends. */
    public static void disconnect() {
        hideProgress();
    }
}
