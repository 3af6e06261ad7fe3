package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.checkers.game.CheckersGameController;
import app.ui2.MessageDialog;
import bluetooth.BluetoothMessenger;
import elmelio.damasi.R;
import elmelio.games.board.PersonalOnlineInfo;

/**
 * The online info dialog (personal_info_dialog): this player's stats with the restore and reset
 * buttons, or the opponent's stats as they arrived in a Stats message.
 */
public final class OptionsDialog extends MessageDialog {
    /** The layout the dialog shows. */
    public static int theme = R.layout.personal_info_dialog;

    /** Receives a downloaded file's bytes. */
    public interface BytesCallback {
        void onResult(byte[] bytes);
    }

    public OptionsDialog(Context context, int layout, int background) {
        super(context, layout, background);
    }

    /**
     * Fills the dialog from stats: won, draw and lost counts with the win rate, then rating,
     * scores and coins. The name is the signed-in name (mine) or the opponent's, and a name in
     * the stats wins over both. The opponent's dialog has no restore or reset buttons.
     */
    public static OptionsDialog create(boolean isMine, OnlineGame owner, CheckersGameController cc,
            PersonalOnlineInfo stats, LoginResult login, PlayerInfo opponent) {
        final OptionsDialog dialog = new OptionsDialog(owner.activity, theme, R.drawable.message_box);

        Button buttonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Context ctx = owner.activity;
        TextView statDesc = (TextView) dialog.findViewById(R.id.statDescA);
        TextView statValues = (TextView) dialog.findViewById(R.id.statValuesA);
        TextView statDescB = (TextView) dialog.findViewById(R.id.statDescB);
        TextView statValuesB = (TextView) dialog.findViewById(R.id.statValuesB);
        statDesc.setText(ctx.getString(R.string.term_stats_won) + ":\n"
                + ctx.getString(R.string.term_stats_draw) + ":\n"
                + ctx.getString(R.string.term_stats_lost) + ":\n"
                + ctx.getString(R.string.term_stats_success) + ":");
        statDescB.setText(ctx.getString(R.string.term_stat_elo) + ":\n"
                + ctx.getString(R.string.term_stats_scores) + ":\n"
                + ctx.getString(R.string.term_stats_coins) + ":\n");
        statValues.setText(stats.Wins + "\n" + stats.Draws + "\n" + stats.Losts + "\n"
                + String.format("%.1f", stats.getWinRate() * 100) + "%");
        statValuesB.setText((int) stats.ELO + "\n" + stats.getScores() + "\n" + stats.getCoins() + "\n");

        TextView country = (TextView) dialog.findViewById(R.id.country);
        country.setText(stats.CountryCode);

        String name = "";
        Bitmap avatar = null;
        if (isMine) {
            if (login != null && login.name != null) {
                name = login.name;
            }
            if (owner instanceof BluetoothMessenger) {
                avatar = ((BluetoothMessenger) owner).avatar;
            }
        } else {
            if (opponent != null && opponent.name != null) {
                name = opponent.name;
            }
            if (owner.buffer != null) {
                avatar = owner.buffer.reader;
            }
            dialog.findViewById(R.id.dialogButtonRestore).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialogButtonReset).setVisibility(View.GONE);
        }
        if (stats.DisplayName != null && stats.DisplayName.length() > 0) {
            name = stats.DisplayName;
        }
        ((TextView) dialog.findViewById(R.id.fullName)).setText(name);
        if (avatar != null) {
            ((ImageView) dialog.findViewById(R.id.imgAvatar)).setImageBitmap(avatar);
        }
        dialog.findViewById(R.id.chShowGooglePlusAvatar).setVisibility(View.GONE);
        dialog.findViewById(R.id.chShowCustomAvatar).setVisibility(View.GONE);
        dialog.findViewById(R.id.countryChoise).setVisibility(View.GONE);
        return dialog;
    }
}
