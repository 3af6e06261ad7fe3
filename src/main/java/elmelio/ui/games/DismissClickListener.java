/*
 * Click listener that dismisses the dialog it was built with whenever its view is clicked.
 */
package elmelio.ui.games;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final GameDialogs dialog;

    public DismissClickListener(GameDialogs d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
