/*
 * Brings back the stats kept under myOnlineInfoBackup when the reset button was used. The backup
 * string is parsed and its values are copied onto the controller's live stats. Those stats are
 * then persisted and handed to the online client's loadSnapshot.
 */
package app.dialogs;

import android.view.View;

import app.checkers.game.CheckersGameController;
import elmelio.games.board.PersonalOnlineInfo;

/**
 * The info dialog's restore button: brings back the stats kept by the last reset, if any.
 */
public final class RestoreListener implements View.OnClickListener {
    public final OptionsDialog dialog;
    public final CheckersGameController controller;
    public final OnlineGame owner;

    public RestoreListener(OptionsDialog dialog, CheckersGameController controller, OnlineGame owner) {
        this.dialog = dialog;
        this.controller = controller;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        String backup = controller.prefs.getString("myOnlineInfoBackup", "");
        // A missing key reads as the empty default, so with no backup the click only closes the
        // dialog.
        if (backup == null || backup.length() == 0) {
            return;
        }
        PersonalOnlineInfo restored = PersonalOnlineInfo.Parse(backup);
        PersonalOnlineInfo stats = controller.getStats();
        // Values are copied onto the existing stats object rather than replacing it, so fields not
        // listed here keep their current values.
        stats.ELO = restored.ELO;
        stats.Scores = restored.Scores;
        stats.Wins = restored.Wins;
        stats.Losts = restored.Losts;
        stats.Draws = restored.Draws;
        stats.TotalPlayTime = restored.TotalPlayTime;
        // The stats are persisted before loadSnapshot runs, so the stored copy already holds the
        // restored values.
        controller.persist();
        owner.loadSnapshot(controller, false);
    }
}
