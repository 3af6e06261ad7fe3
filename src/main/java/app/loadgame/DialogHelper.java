/*
 * Four static entry points pass their header, message, two button string ids and two listeners
 * unchanged to CustomResponseDialog.show. showChoiceDialog, showConfirm and showInfo only call
 * show, so all four open the same dialog and differ in name alone.
 */
package app.loadgame;

import android.content.Context;
import android.view.View;

import elmelio.ui.games.dialogs.CustomResponseDialog;

/**
 * A question with two answers (CustomResponseDialog under the names the online and Bluetooth code
 * uses). Each button runs its action, if any, and closes the dialog.
 */
public final class DialogHelper {
    /**
     * Private, so the helper is used only through its static methods.
     */
    private DialogHelper() {
    }

    /**
     * The single call into CustomResponseDialog, so a change here reaches every caller of all four
     * methods.
     */
    public static void show(Context context, int headerID, int messageID, int btnAID, int btnBID,
                            View.OnClickListener btnAListener, View.OnClickListener btnBListener) {
        CustomResponseDialog.show(context, headerID, messageID, btnAID, btnBID, btnAListener, btnBListener);
    }

    public static void showChoiceDialog(Context context, int headerID, int messageID, int btnAID, int btnBID,
                                        View.OnClickListener btnAListener, View.OnClickListener btnBListener) {
        show(context, headerID, messageID, btnAID, btnBID, btnAListener, btnBListener);
    }

    public static void showConfirm(Context context, int headerID, int messageID, int btnAID, int btnBID,
                                   View.OnClickListener btnAListener, View.OnClickListener btnBListener) {
        show(context, headerID, messageID, btnAID, btnBID, btnAListener, btnBListener);
    }

    public static void showInfo(Context context, int headerID, int messageID, int btnAID, int btnBID,
                                View.OnClickListener btnAListener, View.OnClickListener btnBListener) {
        show(context, headerID, messageID, btnAID, btnBID, btnAListener, btnBListener);
    }
}
