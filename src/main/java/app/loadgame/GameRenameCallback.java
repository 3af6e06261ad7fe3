/*
 * Applies a name and category chosen in the saved-games dialog to one stored game.
 * Localizer.validate decides whether the change is accepted. If it is, the game is taken out of
 * its old category bucket, indexGame files it again, the entry's button label is rebuilt and all
 * games are saved. If validation fails, nothing changes.
 */
package app.loadgame;

import android.widget.Button;

import java.util.HashMap;
import java.util.List;

import ads.CoreUtils;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;
import titles.Localizer;

public final class GameRenameCallback implements NameCallback
{
    public final SavedBoardGame game;
    public final GameManager gameManager;
    public final Button titleButton;

    @Override
    public void onRename(String newName, String category)
    {
        SavedBoardGame node = game;
        // Captured before validate runs, because the old bucket is looked up by this value after
        // the rename.
        String oldCategory = Localizer.getCategory(node.Title);

        if (Localizer.validate(node, category, newName))
        {
            gameManager.setCurrentName(category);

            // remove game from old index
            HashMap gamesByCategory = gameManager.gamesByCategory;
            // A game with no old category, or with a category that has no bucket, skips removal.
            // List.remove drops only the first element equal to node.
            if (!CoreUtils.isNullOrEmpty(oldCategory) && gamesByCategory.containsKey(oldCategory))
            {
                List categoryGames = (List)gamesByCategory.get(oldCategory);
                categoryGames.remove(node);
            }

            // update index
            gameManager.indexGame(node);

            // Updates the visible label in place without rebuilding the dialog.
            titleButton.setText(LoadGameDialog.buildGameLabel(gameManager, node));

            gameManager.saveGames();
        }
    }

    public GameRenameCallback(SavedBoardGame game, GameManager gameManager, Button titleButton)
    {
        this.game = game;
        this.gameManager = gameManager;
        this.titleButton = titleButton;
    }
}
