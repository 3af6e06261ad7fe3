/*
 * Any click on the view it is set on dismisses the dialog given at construction, whatever that
 * view is.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it belongs to.
 */
public final class CloseDialogClick implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
