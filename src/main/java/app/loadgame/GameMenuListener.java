/*
 * Handles a choice from a saved game's option menu, dispatching on the string resource id of the
 * chosen label. Play loads the game into the main screen, while analyse and compose hand it to
 * another activity through shared state. Rename opens the name and category dialog. The two export
 * choices build a text record from the loaded game state and share it. Remove drops the game from
 * the list and its view, then saves. Play, analyse and compose dismiss the load dialog; rename,
 * export and remove leave it open.
 */
package app.loadgame;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ads.AdPreferences;
import ads.CoreUtils;
import app.checkers.game.CheckersGameState;
import app.ui2.MessageDialog;
import app.validation.TypedDispatcher;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.ComposedBoardGame;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.PgnGame;
import elmelio.ui.games.SavedBoardGame;
import app.menu.OptionListener;
import categories.CategoryListener;
import titles.Localizer;

public final class GameMenuListener implements OptionListener
{
    public final MenuItemHandler.LoadGameCallback callback;
    public final SavedBoardGame game;
    public final LoadGameDialog dialog;
    public final GameManager gameManager;
    public final DamasiAppActivity activity;
    public final Button titleButton;
    /**
     * The full saved-game list. Remove deletes from it directly, and saveGames then persists it.
     */
    public final List games;
    public final LinearLayout parentList;
    /**
     * parentList holds itemLayout, the wrapper of this game's button and preview panel, so
     * removing it takes the whole entry off screen.
     */
    public final LinearLayout itemLayout;

    public GameMenuListener(MenuItemHandler.LoadGameCallback callback, SavedBoardGame game,
                            LoadGameDialog dialog, GameManager gameManager, DamasiAppActivity activity,
                            Button titleButton, List games, LinearLayout parentList,
                            LinearLayout itemLayout)
    {
        this.callback = callback;
        this.game = game;
        this.dialog = dialog;
        this.gameManager = gameManager;
        this.activity = activity;
        this.titleButton = titleButton;
        this.games = games;
        this.parentList = parentList;
        this.itemLayout = itemLayout;
    }

    /**
     * index is never read. gameEvent is compared with each option's resource id in turn, and an id
     * that matches none does nothing.
     */
    @Override
    public void onOptionSelected(int index, int gameEvent)
    {
        Dialog gameDialog = dialog;
        SavedBoardGame node = game;

        if (gameEvent == R.string.term_button_play)
        {
            MenuItemHandler ml = callback.menu;
            try
            {
                // The game is loaded through the activity held by the callback's MenuItemHandler,
                // not through this.activity.
                ml.activity.screen.loadGame(node);
            }
            catch (Exception ex)
            {
                // On failure an error dialog appears and the trace is printed. The load dialog is
                // still dismissed below, and the return skips every other option.
                MessageDialog.showWithResources(ml.activity, R.string.term_error_header,
                        R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);

                ex.printStackTrace();
            }

            gameDialog.dismiss();
            return;
        }

        if (gameEvent == R.string.term_button_analyse)
        {
            // The game reaches the review screen through gameManager.pendingGame rather than the
            // Intent, so it is set before the activity starts.
            gameManager.pendingGame = node;
            activity.startActivity(new Intent(activity, BoardGameReviewActivity.class));
            gameDialog.dismiss();
        }
        else if (gameEvent == R.string.term_button_rename)
        {
            // Existing categories become the choices in the rename dialog. GameRenameCallback then
            // applies the result and refreshes titleButton.
            List<String> categories = gameManager.getSavedGameCategories();

            // The display name and the category shown are both derived from the one Title string.
            SavedGamesDialog.show(activity, Localizer.getDisplayName(node.Title), Localizer.getCategory(node.Title),
                    categories, new GameRenameCallback(node, gameManager, titleButton), new CategoryListener(gameManager));
        }
        else if (gameEvent == R.string.term_menu_my_game_position)
        {
            // The compose screen receives the game through AdPreferences.current, set before
            // the activity starts.
            AdPreferences.current.setComposeGame(node);
            activity.startActivity(new Intent(activity, ComposeBoardActivity.class));
            gameDialog.dismiss();
        }
        else if (gameEvent == R.string.term_button_export_to_pdn)
        {
            // Loads the saved game into a game state so its position notation and move text can be
            // read.
            CheckersGameState state = (CheckersGameState)gameManager.loadGame(node);
            // Names follow MyColorIsWhite: the user's display name goes on their own side and
            // OpponentName on the other. For example, false gives white = OpponentName and black =
            // DisplayName.
            String whiteName = node.MyColorIsWhite ? gameManager.getStats().DisplayName : node.OpponentName;
            String blackName = !node.MyColorIsWhite ? gameManager.getStats().DisplayName : node.OpponentName;
            String currentFen = state.getNotation();

            PgnGame pgnGame = new PgnGame();
            pgnGame.event = "?";
            pgnGame.date = "????.??.??";
            pgnGame.white = "?";
            pgnGame.black = "?";
            pgnGame.result = "*";
            pgnGame.round = "";
            pgnGame.fen = "";
            pgnGame.moveText = "";
            pgnGame.title = node.Title;
            // Event holds the app's package name with a "pub:" prefix.
            pgnGame.event = "pub:" + activity.getPackageName();
            Date date = new Date(node.Created);
            // Created is read as epoch milliseconds and formatted as year.month.day
            // hours:minutes:seconds, using the default locale and time zone.
            pgnGame.date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(date);
            pgnGame.white = whiteName;
            pgnGame.black = blackName;
            pgnGame.round = "30";
            pgnGame.result = "*";

            // Composed positions get null white, black and result; only the title, event, date,
            // round, position and moves carry over.
            if (node instanceof ComposedBoardGame)
            {
                ComposedBoardGame composedGame = (ComposedBoardGame)node;

                pgnGame.white = null;
                pgnGame.black = null;
                pgnGame.result = null;
            }

            // The FEN field takes the notation of the loaded state's position.
            pgnGame.fen = currentFen;
            pgnGame.moveText = state.getMoveText();

            String pgn = pgnGame.toString();

            // The game title becomes the share subject and the built text becomes the body.
            LoadGameDialog.shareText(activity, node.Title, pgn);
        }
        else if (gameEvent == R.string.term_button_export_to_pgn)
        {
            // Builds the tag header by hand rather than through PgnGame. It writes Site, then
            // Event only for a non-empty title, then Date, White, Black, a fixed Result of *, and
            // FEN, each as [Name "value"] on its own line.
            CheckersGameState state = (CheckersGameState)gameManager.loadGame(node);
            String whiteName = node.MyColorIsWhite ? gameManager.getStats().DisplayName : node.OpponentName;
            String blackName = !node.MyColorIsWhite ? gameManager.getStats().DisplayName : node.OpponentName;
            String currentFen = state.getNotation();
            StringBuilder sb = new StringBuilder("[Site \"").append("Chess online by Alex Sample (https://play.google.com/store/apps/details?id=" + activity.getPackageName() + ")").append("\"]\n");
            sb.append(CoreUtils.isNullOrEmpty(node.Title) ? "" : "[Event \"" + node.Title + "\"]\n");
            Date date = new Date(node.Created);
            sb.append("[Date \"" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(date)).append("\"]\n");
            sb.append("[White \"" + whiteName);
            TypedDispatcher.appendAll(sb, "\"]\n[Black \"", blackName, "\"]\n[Result \"*\"]\n[FEN \"", currentFen);
            sb.append("\"]\n");
            // The move text follows the closing FEN tag directly, with no blank line between them.
            sb.append(state.getMoveText());
            String pgn = sb.toString();

            LoadGameDialog.shareText(activity, node.Title, pgn);
        }
        else if (gameEvent == R.string.term_button_remove)
        {
            // Removes the game from the list passed in and from the view, then saves. This path
            // does not call gameManager.deleteGame.
            games.remove(node);
            parentList.removeView(itemLayout);
            gameManager.saveGames();
        }
    }
}
