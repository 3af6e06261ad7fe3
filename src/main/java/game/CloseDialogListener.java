package game;

import android.app.Dialog;

import app.checkers.game.DismissClickListener;

/**
 * Closes the given dialog on click (the main screen's name for DismissClickListener).
 */
public final class CloseDialogListener extends DismissClickListener {
    public CloseDialogListener(Dialog dialog) {
        super(dialog);
    }
}
