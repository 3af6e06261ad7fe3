/*
 * On click, the opponent's name joins the controller's blocked-player set, which is stored through
 * BlockedPlayersDialog.save. BlockedPlayersDialog.addRow then shows the name's row in the list,
 * after the empty-list line is dropped if one was given. The button is disabled last, so the user
 * cannot click it again to add the same name a second time.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;

/**
 * The blocked-players dialog's Add button: blocks the current opponent, shows the new row in
 * place of the "empty list" line, and greys the button out.
 */
public final class AddBlockedPlayerClick implements View.OnClickListener {
    public final CheckersGameController gm;
    public final String name;
    public final GameAchievements game;
    public final TextView emptyView;
    public final LinearLayout list;
    public final Context context;
    public final Dialog dialog;
    public final Button button;

    public AddBlockedPlayerClick(CheckersGameController gm, String name, GameAchievements game, TextView emptyView,
                                 LinearLayout list, Context context, Dialog dialog, Button button) {
        this.gm = gm;
        this.name = name;
        this.game = game;
        this.emptyView = emptyView;
        this.list = list;
        this.context = context;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Set<String> blocked = gm.getBlockedPlayers();
        blocked.add(name);
        BlockedPlayersDialog.save(gm, blocked);
        // A null emptyView skips the removal and leaves the list as it is.
        if (emptyView != null) {
            list.removeView(emptyView);
        }
        BlockedPlayersDialog.addRow(context, gm, list, name);
        button.setEnabled(false);
        // The same red-brown as the row labels (0xFF481313), at alpha 0x66 (about 40% opacity) so
        // the button looks greyed out.
        button.setTextColor(0x66481313);
    }
}
