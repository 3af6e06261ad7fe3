/*
 * Handles a click on the delete button of one load-dialog entry. It removes the entry's wrapper
 * from the list view, then deletes the saved game through GameManager.deleteGame.
 */
package app.loadgame;

import android.view.View;
import android.widget.LinearLayout;

import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;

public final class GameRemoveListener implements View.OnClickListener
{
    public final LinearLayout itemList;
    public final LinearLayout itemLayout;
    public final GameManager gameManager;
    public final SavedBoardGame game;

    @Override
    public void onClick(View v)
    {
        // The view is removed first, so the entry is gone from screen even if deleteGame throws
        // afterwards.
        itemList.removeView(itemLayout);
        gameManager.deleteGame(game);
    }

    public GameRemoveListener(LinearLayout itemList, LinearLayout itemLayout, GameManager gameManager,
                              SavedBoardGame game)
    {
        this.itemList = itemList;
        this.itemLayout = itemLayout;
        this.gameManager = gameManager;
        this.game = game;
    }
}
