/*
 * Builds and shows the dialog that lists saved games. Games are shown by category from
 * gameManager.gamesByCategory, skipping composed games there, followed by a "no category" section
 * drawn from the full list. Each entry is a button created by addGameEntry, which loads the game
 * and wires the per-entry listeners into a GameItemClickListener that expands a preview panel on
 * click. The static selectedPanel is shared by all entries so that opening one panel hides the
 * previous one. buildGameLabel and shareText are also used by the rename callback and the menu
 * exports.
 */
package app.loadgame;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import elmelio.utility.DateTime;
import ads.CoreUtils;
import app.checkers.game.CheckersGameState;
import app.ui2.DpUtils;
import app.settings.CloseDialogClick;
import app.ui2.MessageDialog;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.ui.games.ComposedBoardGame;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;
import titles.Localizer;

public final class LoadGameDialog extends MessageDialog
{
    /**
     * The currently expanded preview panel. Being static, it is shared by every entry and outlives
     * a single dialog.
     */
    public static RelativeLayout selectedPanel;

    public LoadGameDialog(android.content.Context context, int gameResourceIds, int backgroundColorResource)
    {
        super(context, gameResourceIds, backgroundColorResource);
    }

    /**
     * An empty list shows only a message. Otherwise each non-empty category bucket gets a header
     * and its non-composed games, then the uncategorized section follows. Cancel and reset are
     * wired before the dialog is shown.
     */
    public static void showLoadDialog(DamasiAppActivity activity, android.content.Context context,
                                      GameManager gameManager, MenuItemHandler.LoadGameCallback listener)
    {
        List games = gameManager.getAllGames();
        LoadGameDialog dialog = new LoadGameDialog(activity, R.layout.load_board_game_dialog,
                R.drawable.back_toolbar_transparent);
        // Entries are added to this panel, which comes from the load_board_game_dialog layout.
        LinearLayout loadGamePanel = dialog.<LinearLayout>findViewById(R.id.LoadGamePanel);

        // create list of games
        if (games.isEmpty())
        {
            // create empty layout
            LinearLayout.LayoutParams gLayout =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tvEmpty = new TextView(activity);
            tvEmpty.setLayoutParams(gLayout);
            tvEmpty.setTextColor(0xFF481313);
            tvEmpty.setBackgroundColor(0x22000000);

            int textPadding = (int)app.ui2.DpUtils.dpToPx(activity, 3);
            tvEmpty.setPadding(textPadding, textPadding, textPadding, textPadding);
            tvEmpty.setText(R.string.term_choose_game_no_games);

            loadGamePanel.addView(tvEmpty);

        }
        else
        {
            // list games grouped by category
            for (Iterator iter = gameManager.gamesByCategory.entrySet().iterator(); iter.hasNext(); )
            {
                // Map iteration order decides the order of the category sections.
                Map.Entry entry = (Map.Entry)iter.next();

                // Null or empty buckets get no header.
                if (entry.getValue() != null && !((List)entry.getValue()).isEmpty())
                {
                    addCategoryHeader(activity, loadGamePanel, (String)entry.getKey());

                    for (Iterator iter2 = ((List)entry.getValue()).iterator(); iter2.hasNext(); )
                    {
                        SavedBoardGame node = (SavedBoardGame)iter2.next();

                        // Composed games are left out of the category sections.
                        if (!(node instanceof ComposedBoardGame))
                        {
                            addGameEntry(activity, context, gameManager, games, node, dialog, loadGamePanel,
                                    node == null, listener);
                        }
                    }
                }
            }

            // add empty category and games without category
            // create upper layout for the header
            addCategoryHeader(activity, loadGamePanel, gameManager.context.getString(R.string.term_menu_no_category));

            // add the games that have no category
            for (Iterator iter = games.iterator(); iter.hasNext(); )
            {
                // Unlike the bucket loop, this one does not skip ComposedBoardGame, so composed
                // games with no category appear here as read-only entries.
                SavedBoardGame node = (SavedBoardGame)iter.next();
                String nodeCategory = Localizer.getCategory(node.Title);
                // Only a null category counts as uncategorized. The header above is added even
                // when no game qualifies.
                if (nodeCategory != null) continue;

                addGameEntry(activity, context, gameManager, games, node, dialog, loadGamePanel, false, listener);
            }
        }

        TextView titleView = dialog.<TextView>findViewById(R.id.title);

        // The count is the size of the full list, which includes composed games that the category
        // sections leave out.
        String gameCount = " (" + games.size() + ")";
        titleView.setText(gameManager.context.getString(R.string.term_choose_game_header) + gameCount);

        HashMap categorySaveState = GameManager.categoryCache;

        Button cancelButton = dialog.<Button>findViewById(R.id.dialogButtonCancel);
        cancelButton.setOnClickListener(new CloseDialogClick(dialog));

        Button resetButton = dialog.<Button>findViewById(R.id.dialogButtonReset);
        // Reset clears all games and then reopens this dialog.
        resetButton.setOnClickListener(new ResetGamesListener(listener, activity, gameManager, dialog));

        dialog.show();
    }

    /**
     * Titles of up to 36 chars are returned unchanged; longer ones keep the first 34 chars plus
     * "..". For example, a 40-char title becomes 34 + 2 = 36 chars.
     */
    public static String truncateTitle(String title)
    {
        return title.length() <= 36 ? title : title.substring(0, 34) + "..";
    }

    /**
     * Each header gets its own vertical wrapper, matching the depth of game entries. The button is
     * made non-clickable so it acts only as a label.
     */
    public static Button addCategoryHeader(DamasiAppActivity activity, LinearLayout loadGamePanel, String headerText)
    {
        // create upper layout for the header
        ViewGroup.MarginLayoutParams gLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gLayout.setMargins(0, 0, 0, 0);
        LinearLayout linearLayout0 = new LinearLayout(activity);
        linearLayout0.setLayoutParams(gLayout);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        loadGamePanel.addView(linearLayout0);

        ViewGroup.MarginLayoutParams gMenuLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gMenuLayout.setMargins(4, 4, 4, 2);
        Button gameButton = new Button(activity);
        gameButton.setLayoutParams(gMenuLayout);
        gameButton.setBackgroundColor(0xBB481313);
        gameButton.setTextColor(0xFFFFEDB5);

        int gamePadding = (int)app.ui2.DpUtils.dpToPx(activity, 3);
        gameButton.setGravity(Gravity.LEFT);
        gameButton.setPadding(gamePadding, gamePadding, gamePadding, gamePadding);
        // Because clicks are disabled, the header never responds to taps.
        gameButton.setClickable(false);

        gameButton.setText(headerText);

        linearLayout0.addView(gameButton);

        return gameButton;
    }

    /**
     * Builds one entry: a vertical wrapper added to parentLayout, holding a button labelled by
     * buildGameLabel. All per-entry listeners are created here and passed to a
     * GameItemClickListener, which later builds the preview panel inside the same wrapper.
     */
    public static void addGameEntry(DamasiAppActivity activity, android.content.Context context,
                                    GameManager gameManager, List games, SavedBoardGame node,
                                    LoadGameDialog dialog, LinearLayout parentLayout, boolean openDirectly, MenuItemHandler.LoadGameCallback callback)
    {
        // create upper layout for the game entry
        ViewGroup.MarginLayoutParams gLayout =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gLayout.setMargins(0, 0, 0, 0);
        LinearLayout linearLayout0 = new LinearLayout(activity);
        linearLayout0.setLayoutParams(gLayout);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        parentLayout.addView(linearLayout0);

        ViewGroup.MarginLayoutParams gMenuLayout =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gMenuLayout.setMargins(4, 4, 4, 2);
        Button gameButton = new Button(activity);
        gameButton.setLayoutParams(gMenuLayout);
        gameButton.setTextColor(0xFF481313);
        gameButton.setGravity(Gravity.LEFT);
        gameButton.setBackgroundResource(R.drawable.menu_dialog_button);

        int gamePadding = (int)app.ui2.DpUtils.dpToPx(activity, 3);
        gameButton.setPadding(gamePadding, gamePadding, gamePadding, gamePadding);

        gameButton.setText(buildGameLabel(gameManager, node));

        linearLayout0.addView(gameButton);

        BoardClickListener boardListener = new BoardClickListener(activity, context,
                gameManager, games, node, dialog, parentLayout, callback, linearLayout0, gameButton);

        // Delete removes the whole wrapper, so the button and any built panel go together.
        GameRemoveListener deleteListener = new GameRemoveListener(parentLayout, linearLayout0,
                gameManager, node);

        GameAnalyseListener analyseListener = new GameAnalyseListener(gameManager, node, activity, dialog);

        GameComposeListener editListener = new GameComposeListener(node, activity, dialog);

        TitleClickListener renameListener = new TitleClickListener(activity, gameManager, node, gameButton);

        // Composed games hide the rename and delete buttons in the panel.
        boolean readOnly = node instanceof ComposedBoardGame;

        // Each listed game is loaded while the dialog is being built, not when it is clicked.
        CheckersGameState mlGame = (CheckersGameState)gameManager.loadGame(node);

        GameItemClickListener gameClickListener = new GameItemClickListener(linearLayout0, gameButton,
                activity, mlGame, gameManager, boardListener, analyseListener, editListener, readOnly,
                renameListener, deleteListener);

        gameButton.setOnClickListener(gameClickListener);

        // A direct open runs the click handler at once, so the panel is built and becomes the
        // selected one.
        if (openDirectly)
            gameClickListener.onClick(gameButton);
    }

    /**
     * The label comes in three forms. A composed game shows its truncated title plus a line break.
     * A game with an empty title shows the saved date in bold and whose move it is, chosen by
     * BeginWhites. Any other game shows the saved date and its truncated title, both in bold.
     */
    public static Spanned buildGameLabel(GameManager gameManager, SavedBoardGame node)
    {
        String title = Localizer.getDisplayName(node.Title);
        String category = Localizer.getCategory(node.Title);

        return Html.fromHtml(node instanceof ComposedBoardGame ? (truncateTitle(title) + "<br>") :
                        (CoreUtils.isNullOrEmpty(title)


                                ? gameManager.context.getString(R.string.term_choose_game_saved) + ": <b>" + new DateTime(node.Created) + "</b><br>" +
                                (node.BeginWhites ? gameManager.context.getString(R.string.term_choose_game_white_move) :
                                        gameManager.context.getString(R.string.term_choose_game_black_move))
                                :
                                (gameManager.context.getString(R.string.term_choose_game_saved) + ": <b>" +
                                        new DateTime(node.Created) + "</b><br><b>" + truncateTitle(title) + "</b>"))
        );
    }

    /**
     * Sends plain text through the system chooser, with the title as subject. Both export choices
     * in GameMenuListener use it.
     */
    public static void shareText(DamasiAppActivity activity, String title, String pgn)
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, pgn);
        activity.startActivity(Intent.createChooser(sendIntent, "Export to PDN"));
    }
}
