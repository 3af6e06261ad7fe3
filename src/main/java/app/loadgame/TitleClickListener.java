package app.loadgame;

import android.view.View;
import android.widget.Button;

import categories.CategoryListener;
import elmelio.damasi.DamasiAppActivity;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;
import titles.Localizer;

/**
 * The rename button of a saved game's panel: asks for a new name (prefilled with the shown title)
 * and keeps the game in its category. GameRenameCallback stores the answer and relabels the title
 * button.
 */
public final class TitleClickListener implements View.OnClickListener
{
    public final DamasiAppActivity activity;
    public final GameManager gameManager;
    public final SavedBoardGame game;
    public final Button titleButton;

    @Override
    public void onClick(View v)
    {
        SavedBoardGame node = game;
        SavedGamesDialog.show(activity, Localizer.getDisplayName(node.Title), Localizer.getCategory(node.Title),
                gameManager.getSavedGameCategories(), new GameRenameCallback(node, gameManager, titleButton), new CategoryListener(gameManager));
    }

    public TitleClickListener(DamasiAppActivity activity, GameManager gameManager, SavedBoardGame game, Button titleButton)
    {
        this.activity = activity;
        this.gameManager = gameManager;
        this.game = game;
        this.titleButton = titleButton;
    }
}
