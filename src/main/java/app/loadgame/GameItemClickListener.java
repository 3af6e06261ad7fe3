/*
 * Expands or collapses the preview panel under one saved game's button in the load dialog. The
 * first click builds a RelativeLayout with a board view of the loaded game plus overlay buttons
 * that forward to the analyse, compose, rename and delete listeners. That panel is added right
 * after the button in the same container, and later clicks only toggle its visibility. The static
 * LoadGameDialog.selectedPanel ties the entries together, so opening any panel hides the one
 * opened before it.
 */
package app.loadgame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.checkers.game.CheckersGameState;
import app.ui2.DpUtils;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import elmelio.ui.games.GameManager;

public final class GameItemClickListener implements View.OnClickListener
{
    public final Button gameButton;
    /**
     * This is the entry's own vertical container: it holds the game button at index 0 and, once
     * built, the panel right after it.
     */
    public final LinearLayout itemList;
    public final DamasiAppActivity activity;
    /**
     * Game state loaded for this entry. Its board is drawn in the panel, and its boardView field
     * is replaced by the new view.
     */
    public final CheckersGameState boardHolder;
    public final GameManager gameManager;
    public final BoardClickListener boardClickListener;
    public final GameAnalyseListener analyseListener;
    public final GameComposeListener editListener;
    /**
     * True for composed games; it suppresses the rename and delete buttons.
     */
    public final boolean readOnly;
    public final TitleClickListener renameListener;
    public final GameRemoveListener deleteListener;

    @Override
    public void onClick(View v)
    {
        // A built panel always sits right after the button, so with the button at index 0 this
        // checks index 1. No child there means the panel was never created.
        int gamePanelIndex = itemList.indexOfChild(gameButton) + 1;
        RelativeLayout gamePanel =
                gamePanelIndex < itemList.getChildCount() ?
                        (RelativeLayout)itemList.getChildAt(gamePanelIndex) : null;
        // Outer margin of the panel on every side, 0 here.
        int margins = 0;

        // if clicked a first time
        if (gamePanel == null)
        {
            RelativeLayout.LayoutParams gMenuLayout;
            LinearLayout.LayoutParams gLayout =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gLayout.setMargins(margins, margins, margins, margins);

            gamePanel = new RelativeLayout(activity);
            gamePanel.setLayoutParams(gLayout);
            // The board fills the width at a fixed height of 100 raw pixels, not dp.
            gMenuLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            int boardSize = (int)DpUtils.dpToPx(activity, 50f);
            int boardPadding = (int)DpUtils.dpToPx(activity, 3f);
            // The 50 dp side margins exceed the 40 dp button width, so buttons pinned to the left
            // and right edges sit beside the board. For example, at density 2.0 this gives 100 px
            // left and right, 6 px above and 12 px below.
            gMenuLayout.setMargins(boardSize, boardPadding, boardSize, boardPadding * 2);

            // create board view
            CheckersGameState game = (CheckersGameState)boardHolder;

            DamasiBoardView boardView = new DamasiBoardView(activity);
            // Stores the new view on the shared game state, replacing any view it held before.
            game.boardView = boardView;
            // Every preview board is drawn with flipped set.
            boardView.flipped = true;
            // If setBoard throws, only the stack trace is printed. The panel is still built and
            // shown with the view as it is.
            try
            {
                boardView.setBoard(game.board);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            View gameBoard = game.boardView;
            gameBoard.setContentDescription(gameManager.context.getString(R.string.term_button_board));
            gameBoard.setLayoutParams(gMenuLayout);
            // Tapping the board itself is handled by BoardClickListener, not by this toggle.
            gameBoard.setOnClickListener(boardClickListener);
            gamePanel.addView(gameBoard);

            // add board
            itemList.addView(gamePanel);

            // Overlay buttons are 40 dp squares. Analyse, edit and rename stack down the left edge
            // at top offsets 0, 40 and 80 dp, and delete sits at the top right.
            int imageSize = (int)DpUtils.dpToPx(activity, 40f);

            // append action buttons over the board panel
            if (gameManager.analyseEnabled) {
                // append analysis button
                RelativeLayout.LayoutParams view9Params = new RelativeLayout.LayoutParams(
                        imageSize, imageSize);
                // Top-left slot. The edit and rename buttons keep their fixed offsets even when
                // this button is absent, which leaves an empty slot above them.
                view9Params.setMargins(0, 0, 0, 0);
                ImageButton buttonAnalyse = new ImageButton(activity);
                buttonAnalyse.setLayoutParams(view9Params);
                buttonAnalyse.setBackgroundResource(R.drawable.btn_analyze_3);
                buttonAnalyse.setOnClickListener(analyseListener);
                buttonAnalyse.setAlpha(.8f);
                gamePanel.addView(buttonAnalyse);
            }

            if (gameManager.editEnabled)
            {
                // append compose button
                RelativeLayout.LayoutParams view2Params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                view2Params.setMargins(0, imageSize, 0, 0);
                ImageButton buttonEdit =  new ImageButton(activity);
                buttonEdit.setLayoutParams(view2Params);
                buttonEdit.setBackgroundResource(R.drawable.btn_edit_3);
                buttonEdit.setOnClickListener(editListener);
                buttonEdit.setAlpha(.8f);
                gamePanel.addView(buttonEdit);
            }

            if (!readOnly)
            {
                // add rename button
                RelativeLayout.LayoutParams view2Params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                // Rename uses the third slot, 2 × 40 = 80 dp down.
                view2Params.setMargins(0, imageSize * 2, 0, 0);
                ImageButton buttonRename =  new ImageButton(activity);
                buttonRename.setLayoutParams(view2Params);
                buttonRename.setBackgroundResource(R.drawable.btn_rename_3);
                buttonRename.setOnClickListener(renameListener);
                buttonRename.setAlpha(.8f);
                gamePanel.addView(buttonRename);
            }

            if (!readOnly)
            {
                // add delete button
                RelativeLayout.LayoutParams view3Params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                view3Params.setMargins(0, 0, 0, 0);
                // ALIGN_PARENT_RIGHT pins delete to the top-right corner, away from the left
                // column.
                view3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ImageButton buttonDelete =  new ImageButton(activity);
                buttonDelete.setLayoutParams(view3Params);
                buttonDelete.setBackgroundResource(R.drawable.btn_delete_3);
                buttonDelete.setOnClickListener(deleteListener);
                buttonDelete.setAlpha(.8f);
                gamePanel.addView(buttonDelete);
            }

            // The panel opened last, possibly for another entry, is hidden before this one becomes
            // the selected panel.
            if (LoadGameDialog.selectedPanel != null)
                LoadGameDialog.selectedPanel.setVisibility(View.GONE);

            LoadGameDialog.selectedPanel = gamePanel;
        }
        else if (gamePanel.getVisibility() == RelativeLayout.VISIBLE)
            gamePanel.setVisibility(View.GONE);
        else
        {
            // The panel exists but is hidden: hide the selected one, then show and select this
            // one. Collapsing in the branch above leaves selectedPanel on the now-hidden panel, so
            // hiding it again here has no visible effect.
            if (LoadGameDialog.selectedPanel != null)
                LoadGameDialog.selectedPanel.setVisibility(View.GONE);

            LoadGameDialog.selectedPanel = gamePanel;
            gamePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every collaborator is created per entry by LoadGameDialog.addGameEntry and fixed here. No
     * view is built until the first click.
     */
    public GameItemClickListener(LinearLayout itemList, Button gameButton,
                                 DamasiAppActivity activity, CheckersGameState boardHolder, GameManager gameManager,
                                 BoardClickListener boardClickListener, GameAnalyseListener analyseListener,
                                 GameComposeListener editListener, boolean readOnly,
                                 TitleClickListener renameListener, GameRemoveListener deleteListener)
    {
        this.itemList = itemList;
        this.gameButton = gameButton;
        this.activity = activity;
        this.boardHolder = boardHolder;
        this.gameManager = gameManager;
        this.boardClickListener = boardClickListener;
        this.analyseListener = analyseListener;
        this.editListener = editListener;
        this.readOnly = readOnly;
        this.renameListener = renameListener;
        this.deleteListener = deleteListener;
    }
}
