/*
 * Resets the statistics in place: each level's score becomes a new PlayerScore that keeps only its
 * rank, and then the stats dialog is closed and reopened through the activity's stats button
 * handler.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.view.View;

import java.util.Map;

import app.checkers.game.CheckersGameController;
import app.dialogs.BaseGameActivity;
import ranking.PlayerScore;
import stats.LevelTable;

/**
 * Clears every level's results in the statistics table, then shows the dialog again with the
 * empty table.
 */
public class ResetStatsClickListener implements View.OnClickListener {
    public final BaseGameActivity activity;
    public final CheckersGameController game;
    public final Dialog dialog;

    public ResetStatsClickListener(BaseGameActivity activity, CheckersGameController game, Dialog dialog) {
        this.activity = activity;
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LevelTable table = game.getLevelTable();
        // Writing through the entry changes only values, never keys, so the loop does not add or
        // remove entries while it iterates.
        for (Map.Entry<Integer, PlayerScore> entry : table.scores.entrySet()) {
            entry.setValue(new PlayerScore(entry.getValue().rank));
        }
        // The old dialog, which still shows the stale table, is closed before the handler builds a
        // new one.
        dialog.dismiss();
        activity.btnStats_Click(null);
    }
}
