/*
 * Handles the load dialog's reset button. It empties the full game list and the category index,
 * saves, clears the saved category list and the current name, and calls reset on the manager. It
 * then dismisses the dialog and opens a fresh one, which now shows the no-games message.
 */
package app.loadgame;

import android.view.View;

import java.util.ArrayList;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.ui.games.GameManager;

public final class ResetGamesListener implements View.OnClickListener
{
    public final GameManager gameManager;
    public final LoadGameDialog dialog;
    public final DamasiAppActivity activity;
    public final MenuItemHandler.LoadGameCallback listener;

    @Override
    public void onClick(View v)
    {
        // Both collections are emptied before saveGames, so the saved data is empty as well.
        gameManager.getAllGames().clear();
        gameManager.gamesByCategory.clear();
        gameManager.saveGames();
        ((ArrayList)gameManager.getSavedGameCategories()).clear();
        gameManager.setCurrentName(null);
        gameManager.reset();
        dialog.dismiss();
        // The new dialog is built from the emptied manager, so it lists no entries and shows a
        // count of 0.
        LoadGameDialog.showLoadDialog(activity, activity, gameManager, listener);
    }

    public ResetGamesListener(MenuItemHandler.LoadGameCallback listener, DamasiAppActivity activity,
                              GameManager gameManager, LoadGameDialog dialog)
    {
        this.gameManager = gameManager;
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }
}
