/*
 * Each click toggles the info dialog's restore and reset buttons together, using the reset
 * button's current visibility as the switch.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;

import app.checkers.game.CheckersGameController;
import elmelio.games.board.PersonalOnlineInfo;

/**
 * The info dialog's settings button: shows or hides the restore and reset buttons.
 */
public final class OnlineInfoListener implements View.OnClickListener {
    public final CheckersGameController controller;
    public final PersonalOnlineInfo stats;
    public final Button restoreButton;
    public final Button resetButton;
    public final OnlineGame owner;
    public final OptionsDialog dialog;

    public OnlineInfoListener(CheckersGameController controller, PersonalOnlineInfo stats, Button restoreButton,
            Button resetButton, OnlineGame owner, OptionsDialog dialog) {
        this.controller = controller;
        this.stats = stats;
        this.restoreButton = restoreButton;
        this.resetButton = resetButton;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both buttons follow the reset button, so they stay in step. VISIBLE becomes GONE, and
        // anything else (GONE or INVISIBLE) becomes VISIBLE.
        int visibility = resetButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        resetButton.setVisibility(visibility);
        restoreButton.setVisibility(visibility);
    }
}
