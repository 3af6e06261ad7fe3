/*
 * Asks the player to confirm leaving the game. Yes finishes the GameActivity, and cancel only
 * closes the prompt because it has no listener.
 */
package app.dialogs;

import android.view.View;

import app.loadgame.DialogHelper;
import elmelio.damasi.R;

public final class LeaveGameRunnable implements Runnable {

    public final GameActivity activity;

    public LeaveGameRunnable(GameActivity master) {
        this.activity = master;
    }

    @Override
    public final void run() {
        View.OnClickListener runnable = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LeaveGameRunnable.this.activity.finish();
            }
        };
        DialogHelper.show(this.activity, R.string.term_notification_header, R.string.term_message_want_leave_game,
                R.string.term_button_yes, R.string.term_button_cancel, runnable, null);
    }
}
