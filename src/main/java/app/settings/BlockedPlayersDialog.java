package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

import app.checkers.game.CheckersGameController;
import app.ui2.MessageDialog;

/**
 * The list of blocked players, one row per name with a button that unblocks it. The set is kept
 * under "VisibleBlockedPlayersListKey".
 */
public final class BlockedPlayersDialog extends MessageDialog {

    public BlockedPlayersDialog(Context context, int layout, int background) {
        super(context, layout, background);
    }

    public static void save(CheckersGameController gm, Set<String> blocked) {
        gm.prefs.edit().putStringSet("VisibleBlockedPlayersListKey", blocked).commit();
    }

    /** Adds a row for name; its "x" button removes the name from the set and the row. */
    public static void addRow(Context ctx, final CheckersGameController gm, final LinearLayout list, final String name) {
        final LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0x22000000);

        TextView label = new TextView(ctx);
        label.setText(name);
        label.setTextColor(0xFF481313);
        row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        Button remove = new Button(ctx);
        remove.setText("x");
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> blocked = gm.getBlockedPlayers();
                blocked.remove(name);
                save(gm, blocked);
                list.removeView(row);
            }
        });
        row.addView(remove, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
