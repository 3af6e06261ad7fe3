/*
 * Handles a click on the compose button of one load-dialog entry. It stores the saved game in
 * AdPreferences.current, opens ComposeBoardActivity and dismisses the load dialog; the fields are
 * fixed per entry at construction.
 */
package app.loadgame;

import android.content.Intent;
import android.view.View;

import ads.AdPreferences;
import elmelio.damasi.DamasiAppActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;

public final class GameComposeListener implements View.OnClickListener
{
    public final SavedBoardGame game;
    public final DamasiAppActivity activity;
    public final LoadGameDialog dialog;

    @Override
    public void onClick(View v)
    {
        // The compose screen gets the game from AdPreferences.current, so it is set before
        // startActivity.
        AdPreferences.current.setComposeGame(game);
        activity.startActivity(new Intent(activity, ComposeBoardActivity.class));
        // The dialog is dismissed after the launch, so it stays closed when the user comes back
        // from the compose screen.
        dialog.dismiss();
    }

    public GameComposeListener(SavedBoardGame game, DamasiAppActivity activity, LoadGameDialog dialog)
    {
        this.game = game;
        this.activity = activity;
        this.dialog = dialog;
    }
}
