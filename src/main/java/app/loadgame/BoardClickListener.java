package app.loadgame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.menu.DialogBuilder;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.MenuItemHandler;
import elmelio.damasi.R;
import elmelio.ui.games.ComposedBoardGame;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;
import titles.Localizer;

/**
 * A click on a saved game's board preview opens the game's option menu: play, analyse, rename, my
 * game position, export to PDN, export to PGN and remove. Analyse and my game position follow the
 * manager's analyseEnabled and editEnabled; a composed position offers no rename or remove.
 * GameMenuListener carries out the choice.
 */
public final class BoardClickListener implements View.OnClickListener
{
    public final DamasiAppActivity activity;
    public final Context context;
    public final GameManager gameManager;
    public final List games;
    public final SavedBoardGame game;
    public final LoadGameDialog dialog;
    public final LinearLayout parentList;
    public final MenuItemHandler.LoadGameCallback callback;
    public final LinearLayout itemLayout;
    public final Button titleButton;

    /** The menu shows itself once the listener is set; its cancel button only closes it. */
    @Override
    public void onClick(View v)
    {
        boolean readOnly = game instanceof ComposedBoardGame;
        DialogBuilder builder = new DialogBuilder(activity);

        String title = Localizer.getDisplayName(game.Title);
        TextView titleView = (TextView)builder.findViewById(R.id.title);
        if (titleView != null && title.length() > 0)
            titleView.setText(LoadGameDialog.truncateTitle(title));

        builder.addOption(R.string.term_button_play, true, false);
        if (gameManager.analyseEnabled)
            builder.addOption(R.string.term_button_analyse, false, false);
        if (!readOnly)
            builder.addOption(R.string.term_button_rename, false, false);
        if (gameManager.editEnabled)
            builder.addOption(R.string.term_menu_my_game_position, false, false);
        builder.addOption(R.string.term_button_export_to_pdn, false, false);
        builder.addOption(R.string.term_button_export_to_pgn, false, false);
        if (!readOnly)
            builder.addOption(R.string.term_button_remove, false, false);

        builder.setOptionListener(new GameMenuListener(callback, game, dialog, gameManager, activity,
                titleButton, games, parentList, itemLayout));
    }

    public BoardClickListener(DamasiAppActivity activity, Context context, GameManager gameManager, List games,
                              SavedBoardGame game, LoadGameDialog dialog, LinearLayout parentList,
                              MenuItemHandler.LoadGameCallback callback, LinearLayout itemLayout, Button titleButton)
    {
        this.activity = activity;
        this.context = context;
        this.gameManager = gameManager;
        this.games = games;
        this.game = game;
        this.dialog = dialog;
        this.parentList = parentList;
        this.callback = callback;
        this.itemLayout = itemLayout;
        this.titleButton = titleButton;
    }
}
