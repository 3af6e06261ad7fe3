/*
 * Asks for confirmation before resetting online stats. On yes, it closes the options dialog and
 * backs up the current stats twice: parsed into GameFlags.statsBackup and as JSON under
 * "myOnlineInfoBackup". It then reloads the owner's snapshot. The backup is taken before
 * loadSnapshot, so the earlier stats are saved before anything is reloaded.
 */
package app.dialogs;

import android.view.View;

import app.checkers.game.CheckersGameController;
import app.loadgame.ConfirmDialog;
import checkers.model.PlayerStats;
import elmelio.damasi.R;
import elmelio.ui.games.GameFlags;
import elmelio.ui.games.GameManager;

public final class ResetStatsClickListener implements View.OnClickListener {

    public final OptionsDialog dialog;
    public final GameManager game;
    public final OnlineGame owner;

    public ResetStatsClickListener(OptionsDialog d, CheckersGameController game, OnlineGame owner) {
        this.dialog = d;
        this.game = game;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog.show(this.dialog.getContext(), R.string.term_button_stats_reset, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ResetStatsClickListener.this.dialog.dismiss();
                GameManager manager = ResetStatsClickListener.this.game;
                String encodedStats = manager.getOnlineInfo().toJson(true, true);
                GameFlags.statsBackup = PlayerStats.parse(encodedStats);
                // commit writes the preference synchronously, so the backup is stored before
                // loadSnapshot runs.
                manager.prefs.edit().putString("myOnlineInfoBackup", encodedStats).commit();
                ResetStatsClickListener.this.owner.loadSnapshot(manager, true);
            }
        });
    }
}
