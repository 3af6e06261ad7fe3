/*
 * A final dialog type that hands its context, title and action straight to MessageDialog
 * unchanged.
 */
package app.checkers.game;

import android.content.Context;

import app.ui2.MessageDialog;

public final class BaseDialog extends MessageDialog {
    public BaseDialog(Context context, int title, int action) {
        super(context, title, action);
    }
}
