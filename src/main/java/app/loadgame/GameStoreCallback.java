/*
 * Stores a game under a name and category chosen in the naming dialog. If Localizer.validate
 * accepts them, the game is inserted at the front of the full list, filed by category through
 * indexGame, saved, and confirmed with a long toast. Nothing is stored when validation fails.
 */
package app.loadgame;

import android.content.Context;
import android.widget.Toast;

import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;
import titles.Localizer;

public final class GameStoreCallback implements NameCallback
{
    /**
     * Fields are typed Object so both constructors can fill them. onRename casts them to
     * SavedBoardGame and GameManager, so any manager passed in must be a GameManager at runtime.
     */
    public final Object game;
    public final Object gameManager;
    public final Context context;

    public GameStoreCallback(Context context, Object game, Object gameManager)
    {
        this.context = context;
        this.game = game;
        this.gameManager = gameManager;
    }

    @Override
    public void onRename(String newName, String category)
    {
        GameManager manager = (GameManager)gameManager;
        SavedBoardGame activeGame = (SavedBoardGame)game;

        if (Localizer.validate(activeGame, category, newName))
        {
            manager.setCurrentName(category);
            // Index 0 places the newly stored game first in getAllGames.
            manager.getAllGames().add(0, activeGame);

            // index by category
            manager.indexGame(activeGame);

            manager.saveGames();

            Toast.makeText(context, R.string.term_toast_game_stored, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the same three fields as the first constructor, taking the game first, then the
     * manager, then the context.
     */
    public GameStoreCallback(SavedBoardGame activeGame, CheckersGameController gameManager, DamasiAppActivity context)
    {
        this.game = activeGame;
        this.gameManager = gameManager;
        this.context = context;
    }
}
