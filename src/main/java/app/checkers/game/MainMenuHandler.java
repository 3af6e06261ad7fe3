package app.checkers.game;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase_Impl;

import ads.AdPreferences;
import ads.Callback;
import ads.Clock;

import callbacks.PrivateRoomEntryListener;

import com.google.android.gms.games.internal.v2.appshortcuts.zzg;
import com.google.android.gms.internal.games_v2.zzhd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import dialogs.InputDialog;
import dialogs.RoomKeyFilter;

import checkers.engine.Piece;

import java.io.Serializable;
import java.util.Date;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;

import app.dialogs.GameController;
import app.dialogs.OnlineGame;

import popup.DialogBuilder;

import q6.r_2;

import sync.GameActivity;

import u6.h1_2;
import u6.k0_2;
import u6.z0_2;

import util.ViewAction;

import v6.p_2;

/**
 * Serves several roles: menu handler, piece-upgrade callback, task continuation and v6.d_2. Each
 * method casts holder and payload for its own role.
 */
public final class MainMenuHandler implements Callback, Continuation, v6.d_2 {
    public final java.lang.Object holder;
    public final Object payload;

    public MainMenuHandler(Object payload, Serializable holder) {
        this.payload = payload;
        this.holder = holder;
    }

    public MainMenuHandler(WorkDatabase_Impl workDatabase_Impl) {
        this.payload = workDatabase_Impl;
        this.holder = new o5.i_2(workDatabase_Impl);
    }

    /**
     * Returns false for the items handled here. Returns true for match-opponent and for any
     * unknown item.
     */
    public boolean handleMenuItem(int menuItemTitleResId) {
        DialogBuilder dialog = (DialogBuilder) payload;
        OnlineGame game = (OnlineGame) holder;
        if (menuItemTitleResId == R.string.term_menu_new_private_room) {
            AdPreferences prefs = game.preferences;

            // Room key from the time elapsed since 1 Feb 2020, in three groups
            long time = (((Date) Clock.getInstance().currentDate).getTime() - new Date(120, 1, 1).getTime()) / 10L;
            // The time unit is hundredths of a second, and only its last nine digits are kept, in
            // groups that are not zero-padded. For example, 123456789 gives "123-456-789", and
            // 5001002 gives "5-1-2".
            String key = time / 1000000L % 1000L + "-" + time / 1000L % 1000L + "-" + time % 1000L;

            prefs.prefs.edit().putString("PrivateRoomKey", key).commit();
            AdPreferences adPreferences = game.preferences;
            // The dialog shows the key as read back from preferences after the write.
            dialog.setRoomKey(adPreferences.prefs.getString("PrivateRoomKey", ""));
            Toast.makeText(game.activity, R.string.term_message_private_room_created, Toast.LENGTH_LONG).show();
            return false;
        } else if (menuItemTitleResId == R.string.term_menu_enter_private_room) {
            DamasiAppActivity damasiAppActivity = game.activity;
            PrivateRoomEntryListener entryListener = new PrivateRoomEntryListener(game, dialog);
            InputDialog inputDialog = new InputDialog(damasiAppActivity);
            ((TextView) inputDialog.findViewById(R.id.header)).setText(R.string.term_message_enter_private_room_id);
            inputDialog.setButton(R.id.dialogButtonA, R.string.term_button_cancel, null);
            inputDialog.setButton(R.id.dialogButtonB, R.string.term_button_add, entryListener);
            ((EditText) inputDialog.findViewById(R.id.message)).setFilters(new InputFilter[]{new RoomKeyFilter(), new InputFilter.LengthFilter(12)});
            inputDialog.show();
            return false;
        } else if (menuItemTitleResId == R.string.term_button_online_invite_friend) {
            try {
                AdPreferences prefs = game.preferences;
                // With no room created, the key is empty and the invite text is still sent.
                String key = prefs.prefs.getString("PrivateRoomKey", "");

                String text = "1. Open the app: https://play.google.com/store/apps/details?id=" + game.activity.getPackageName() + "\n" +
                        "2. Go Online and tap on Private Room\n" +
                        "3. Input the following private room ID: " + key + "\n" +
                        "4. Match opponent in private room.";
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Online private rooom ID");
                intent.putExtra("android.intent.extra.TEXT", text);

                DamasiAppActivity context = game.activity;
                AdPreferences pref_ = game.preferences;
                context.startActivity(Intent.createChooser(intent, pref_.resources.getString(R.string.term_button_online_invite_friend)));
                return false;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (menuItemTitleResId != R.string.term_button_online_match_opponent) {
            return true;
        } else {
            // This cast requires the game to be a GameActivity.
            GameActivity gameActivity = (GameActivity) game;
            gameActivity.privateRoomMode = true;
            AdPreferences prefs_ = gameActivity.preferences;
            String string = prefs_.prefs.getString("PrivateRoomKey", "");
            // Dashes are stripped before the search: "123-456-789" becomes "123456789", and
            // "5-1-2" becomes "512".
            if (string != null) {
                string = string.replaceAll("-", "");
            }
            gameActivity.findOpponent(string, false);
            return true;
        }
    }

    /**
     * A null payload does nothing. Otherwise the piece is upgraded in the view and a toast text is
     * posted to it.
     */
    @Override
    public void call(Object request) {
        GameController gameController = (GameScreen) this.holder;
        Piece piece = (Piece) this.payload;
        if (piece != null) {
            gameController.boardView.upgradePiece(piece);
            View rootView = gameController.boardView;
            String remoteString = gameController.preferences.resources.getString(R.string.term_toast_figure_upgraded);
            if (rootView != null && remoteString != null) {
                rootView.post(new ViewAction(2, rootView, remoteString));
            }
        }
    }

    @Override
    public Object then(Task task) {
        zzhd primaryList = (zzhd) payload;
        zzhd secondaryList = (zzhd) holder;
        return task.isSuccessful() ? (zzg) task.getResult() : new zzg(s8.o_2.b(primaryList), zzhd.zzi(), s8.o_2.b(secondaryList), zzhd.zzi());
    }

    @Override
    public p_2 zza(String str) {
        z0_2 defaultValue = h1_2.l;
        h1_2 instance = r_2.C.c;
        Context context = (Context) this.payload;
        String value = (String) this.holder;
        new k0_2(context, value, str, null).zzb();
        // Returns SUCCESS on every path that does not throw.
        return p_2.SUCCESS;
    }

    /**
     * The first argument becomes holder here, the reverse of the (Object, Serializable)
     * constructor.
     */
    public MainMenuHandler(Object holder, Object payload) {
        this.holder = holder;
        this.payload = payload;
    }
}
