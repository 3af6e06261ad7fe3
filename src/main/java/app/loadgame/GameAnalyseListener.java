/*
 * Handles a click on the analyse button of one load-dialog entry. It hands the saved game to the
 * review screen through GameManager.pendingGame, starts that screen, then dismisses the dialog.
 */
package app.loadgame;

import android.content.Intent;
import android.view.View;

import elmelio.damasi.DamasiAppActivity;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;

public final class GameAnalyseListener implements View.OnClickListener
{
    public final GameManager gameManager;
    public final SavedBoardGame game;
    public final DamasiAppActivity activity;
    public final LoadGameDialog dialog;

    @Override
    public void onClick(View v)
    {
        // The Intent carries no extras, so the game travels through this shared field. It must be
        // assigned before startActivity.
        gameManager.pendingGame = game;
        activity.startActivity(new Intent(activity, BoardGameReviewActivity.class));
        dialog.dismiss();
    }

    public GameAnalyseListener(GameManager gameManager, SavedBoardGame game, DamasiAppActivity activity, LoadGameDialog dialog)
    {
        this.gameManager = gameManager;
        this.game = game;
        this.activity = activity;
        this.dialog = dialog;
    }
}
