/*
 * A click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the level statistics dialog.
 */
public class CancelStatsClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelStatsClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
