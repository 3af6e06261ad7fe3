package app.dialogs;

import android.view.View;

import app.checkers.game.CheckersGameController;

/**
 * The info dialog's reset button: keeps a backup of the stats, then resets them (and the cloud
 * copy) through the online client.
 */
public final class ResetListener implements View.OnClickListener {
    public final OptionsDialog dialog;
    public final CheckersGameController controller;
    public final OnlineGame owner;

    public ResetListener(OptionsDialog dialog, CheckersGameController controller, OnlineGame owner) {
        this.dialog = dialog;
        this.controller = controller;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        controller.prefs.edit().putString("myOnlineInfoBackup", controller.getStats().toString()).commit();
        ((bluetooth.BluetoothMessenger) owner).resetStats();
    }
}
