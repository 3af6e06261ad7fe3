/*
 * Handles the private-room menu items and, in its other role, redraws an upgraded piece once a
 * move animation calls it. Room creation derives a key from the current time and stores it in
 * shared preferences under "PrivateRoomKey". The invite and match items read whatever key is
 * stored there. The upgrade path redraws the piece and then posts a delayed announcement on the
 * board view.
 */
package app.checkers.game;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdPreferences;
import ads.Callback;
import elmelio.utility.DateTime;

import callbacks.PrivateRoomEntryListener;

import dialogs.InputDialog;
import dialogs.RoomKeyFilter;

import elmelio.games.checkers.Checker;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;

import app.dialogs.OnlineGame;

import popup.DialogBuilder;

import announce.DelayedAnnouncement;

/**
 * Serves two roles: the private-room menu handler (online game and room menu) and the
 * piece-upgrade callback of a move animation (screen and piece). Each method casts holder and
 * payload for its own role.
 */
public final class MainMenuHandler implements Callback {
    public final java.lang.Object holder;
    public final Object payload;

    /**
     * The two constructors take their arguments in opposite order: this one takes (payload,
     * holder) and the other takes (holder, payload). A call whose second argument has a
     * Serializable static type binds here, which makes that argument the holder.
     */
    public MainMenuHandler(Object payload, Serializable holder) {
        this.payload = payload;
        this.holder = holder;
    }

    /**
     * Returns false after the create, enter and invite items, and true after match-opponent or any
     * id not handled here.
     */
    public boolean handleMenuItem(int menuItemTitleResId) {
        DialogBuilder dialog = (DialogBuilder) payload;
        OnlineGame game = (OnlineGame) holder;
        if (menuItemTitleResId == R.string.term_menu_new_private_room) {
            AdPreferences prefs = game.controller;

            // Room key from the time elapsed since 1 Feb 2020, in three groups
            long time = (DateTime.now().date.getTime() - new Date(120, 1, 1).getTime()) / 10L;
            // The time unit is hundredths of a second, and only its last nine digits are kept, in
            // groups zero-padded to three digits. For example, 123456789 gives "123-456-789", and
            // 5001002 gives "005-001-002".
            String key = String.format(Locale.US, "%03d-%03d-%03d", time / 1000000L % 1000L, time / 1000L % 1000L, time % 1000L);

            // commit writes synchronously, so the read just below already sees the new key.
            prefs.prefs.edit().putString("PrivateRoomKey", key).commit();
            AdPreferences adPreferences = game.controller;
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
                AdPreferences prefs = game.controller;
                // With no stored key, the invitation carries an empty ID.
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
                AdPreferences pref_ = game.controller;
                context.startActivity(Intent.createChooser(intent, pref_.resources.getString(R.string.term_button_online_invite_friend)));
                return false;

            } catch (Exception e) {
                // Any exception while building or starting the chooser is printed, and the item
                // still returns false.
                e.printStackTrace();
                return false;
            }
        } else if (menuItemTitleResId != R.string.term_button_online_match_opponent) {
            return true;
        } else {
            // This cast requires the game to be the app's online client.
            GameAchievements gameActivity = (GameAchievements) game;
            gameActivity.privateRoom = true;
            AdPreferences prefs_ = gameActivity.controller;
            String string = prefs_.prefs.getString("PrivateRoomKey", "");
            if (string != null) {
                // Dashes are stripped before joining, so "123-456-789" is sent as "123456789".
                string = string.replaceAll("-", "");
            }
            gameActivity.joinRoom(string, false);
            return true;
        }
    }

    @Override
    public void call(Object request) {
        // These casts need the constructor arguments to be a screen and a piece; values built for
        // the menu role would fail here.
        GameScreen gameController = (GameScreen) this.holder;
        Checker piece = (Checker) this.payload;
        // With a null piece, the callback does nothing.
        if (piece != null) {
            gameController.boardView.upgradePiece(piece);
            View rootView = gameController.boardView;
            String remoteString = gameController.settings.resources.getString(R.string.term_toast_figure_upgraded);
            if (rootView != null && remoteString != null) {
                // The announcement runs later through the view's message queue, and only when both
                // the view and the text exist.
                rootView.post(new DelayedAnnouncement(2, rootView, remoteString));
            }
        }
    }

    public MainMenuHandler(Object holder, Object payload) {
        this.holder = holder;
        this.payload = payload;
    }
}
