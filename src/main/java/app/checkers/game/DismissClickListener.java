package app.checkers.game;

import android.view.View;

/**
 * Closes the given dialog on click.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public DismissClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
