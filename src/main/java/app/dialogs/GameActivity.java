/*
 * Handles the game screen's buttons. Surrender, rematch and draw go to the attached online game.
 * Chat builds a dialog from the game's message store and lets the player send when an opponent is
 * allowed. The developer button offers a stats reset, the blocked-players list and avatar
 * management when signed in. Achievements and scores reach Google Play Games only for that account
 * type. onActivityResult turns a chosen image into the saved avatar, and onKeyDown asks before
 * leaving a running game in spec mode. All of this works through the single online field.
 */
package app.dialogs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.PlayGames;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

import ads.AdPreferences;
import ads.BitmapUtils;
import ads.CommonUtils;
import ads.CoreUtils;
import bluetooth.BluetoothMessenger;
import app.chat.ChatMessage;
import app.chat.GameRegistry;
import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import debug.DebugLog;
import app.game.sync.AccountInfo;
import app.game.sync.AvatarActivity;
import app.menu.DialogBuilder;
import app.menu.OptionListener;
import app.settings.AddBlockedPlayerClick;
import app.settings.BlockedPlayersDialog;
import app.settings.CloseDialogClick;
import app.ui2.DpUtils;
import app.util.ViewTask;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import elmelio.ui.games.GameFlags;
import elmelio.ui.games.GameManager;

/**
 * Game screen that wires toolbar buttons, chat, the developer menu and avatar picking to the
 * attached online.
 */
public class GameActivity extends BaseGameActivity {

    /**
     * Null until a game is attached. The surrender, rematch, draw and chat handlers and
     * onActivityResult do nothing while it is null; btnDeveloper_Click reads it without a check.
     */
    public GameAchievements online;

    /**
     * Achievements are unlocked only for Google Play Games accounts. Other account types and a
     * null online are silently ignored.
     */
    public final void unlockAchievement(String id) {
        if (this.online != null && this.online.activity.accountInfo.accountType == AccountInfo.AccountType.GoogleGames) {
            PlayGames.getAchievementsClient(this).unlock(id);
        }
    }

    /**
     * Scores are submitted under the same gate as achievements: a Google Play Games account and a
     * non-null online.
     */
    public final void submitScore(String id, long score) {
        if (this.online != null && this.online.activity.accountInfo.accountType == AccountInfo.AccountType.GoogleGames) {
            PlayGames.getLeaderboardsClient(this).submitScore(id, score);
        }
    }

    /**
     * Each toolbar handler below forwards to the online game and ignores the click when no game is
     * attached. Rematch goes through onNextTurn.
     */
    public void btnSurrender_Click(View v) {
        BluetoothMessenger game = this.online;
        if (game != null) {
            game.confirmSurrender();
        }
    }

    public void btnRematch_Click(View v) {
        BluetoothMessenger game = this.online;
        if (game != null) {
            game.onNextTurn();
        }
    }

    public void btnProposeDraw_Click(View v) {
        BluetoothMessenger game = this.online;
        if (game != null) {
            game.proposeDraw();
        }
    }

    /**
     * The dialog and all its rows are rebuilt on each click from game.store, so it shows the
     * messages recorded up to that moment.
     */
    public void btnChat_Click(View v) {
        final GameAchievements game = this.online;
        if (game != null) {
            final DamasiAppActivity activity = game.activity;
            InfoDialog dialog;
            View.OnClickListener toggleListener = InfoDialog.toggleListener;

            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Landscape uses the horizontal layout at two thirds of the screen width; a 1920 px
            // wide screen gives 1280 px. The width is only changed when the dialog has a window.
            if (isLandscape) {
                dialog = new InfoDialog(
                        activity, R.layout.chat_horizontal_dialog, R.drawable.back_toolbar_transparent);
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int w = dm.widthPixels;
                Window wnd = dialog.getWindow();
                if (wnd != null) {
                    WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                    wlp.copyFrom(wnd.getAttributes());
                    wlp.width = 2 * w / 3;
                    wnd.setAttributes(wlp);
                }
            }
            else {
                dialog = new InfoDialog(
                        activity, R.layout.chat_dialog, R.drawable.message_box);
            }

            DebugLog.messageType = 6;
            ImageButton ibtn = (ImageButton) dialog.findViewById(R.id.btnChatOnlineSettings);

            GameRegistry chat = game.store;

            // The online-settings button opens the game through OpenGameClickListener. In a local
            // network game it is removed.
            if (!GameFlags.isLocalNetworkGame) {
                ibtn.setOnClickListener(new OpenGameClickListener(game, activity));
            }
            else {
                ibtn.setVisibility(View.GONE);
            }

            TextView tv = (TextView) dialog.findViewById(R.id.header);
            tv.setText(R.string.term_chat_header);


            // Sending is wired only when there is an opponent whose name is not on the chat black
            // list. In both other cases the send button is hidden and the input is disabled, so
            // the dialog is read-only.
            if (this.online.opponent != null) {
                GameManager settings = AdPreferences.current;
                String opName = game.opponentInfo.name;

                if (settings.getChatBlackList().contains(opName)) {
                    ((Button) dialog.findViewById(R.id.dialogButtonA)).setVisibility(View.GONE);
                    ((EditText) dialog.findViewById(R.id.message)).setEnabled(false);
                }
                else {
                    // ChatSendListener performs the actual send, and SendMessageClickListener
                    // hands it the dialog's text.
                    ChatSendListener sl = new ChatSendListener(game, activity);
                    Button btn = (Button) dialog.findViewById(R.id.dialogButtonA);
                    btn.setText(R.string.term_button_ok);
                    btn.setOnClickListener(new SendMessageClickListener(dialog, sl));
                }
            }
            else {
                ((Button) dialog.findViewById(R.id.dialogButtonA)).setVisibility(View.GONE);
                ((EditText) dialog.findViewById(R.id.message)).setEnabled(false);
            }

            Button btn = (Button) dialog.findViewById(R.id.dialogButtonB);
            btn.setText(R.string.term_button_cancel);
            CloseDialogClick cdc = new CloseDialogClick(dialog);
            btn.setOnClickListener(cdc);

            LinearLayout panel = (LinearLayout) dialog.findViewById(R.id.chatContainer);

            // Drawing in two colors
            boolean colorOne = true;
            // One row is added per stored message, in list order.
            ArrayList messages = chat.messages;

            for (Object item : messages) {
                ChatMessage o = (ChatMessage) item;
                if (o != null) {
                    String senderName = o.sender;

                    String message = o.text;
                    CharSequence chars;

                    // A sender who already appeared earlier is shown without the name
                    boolean seenBefore = false;
                    // A non-blank sender who already appears in an earlier entry (before the
                    // position indexOf reports) is shown without a name. For messages from A, B,
                    // A, the third row shows only its text.
                    if (!CoreUtils.isBlankString(senderName)) {
                        int index = messages.indexOf(o);

                        for (int k = 0; k < index; ++k) {
                            ChatMessage sm = (ChatMessage) messages.get(k);
                            if (sm != null && !CoreUtils.isBlankString(sm.sender) && sm.sender.equals(senderName)) {
                                seenBefore = true;
                                break;
                            }
                        }
                    }

                    // The text is HTML-encoded before Html.fromHtml, so markup typed in a message
                    // shows literally instead of being rendered.
                    String encodedMessage = message == null ? null : TextUtils.htmlEncode(message);

                    if (seenBefore) {
                        chars = Html.fromHtml(encodedMessage);
                    }
                    else if (CoreUtils.isBlankString(senderName)) {
                        chars = Html.fromHtml(encodedMessage);
                    }
                    else {
                        // A sender's first message gets the encoded name in bold followed by a
                        // colon.
                        chars = Html.fromHtml(String.format("<b>%s</b>: %s", TextUtils.htmlEncode(senderName), encodedMessage));
                    }

                    int color;

                    // Portrait rows get the shared toggle listener. Landscape rows get none and do
                    // not react to taps.
                    View.OnClickListener onClickListener = toggleListener;
                    if (isLandscape) {
                        onClickListener = null;
                    }

                    LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Rows alternate sides: the first colour leaves a 20 dp gap on the right, the
                    // second a 20 dp gap on the left.
                    if (colorOne) {
                        lpr.setMargins(0, CommonUtils.dpToPx(1), CommonUtils.dpToPx(20), 0);
                    }
                    else {
                        lpr.setMargins(CommonUtils.dpToPx(20), CommonUtils.dpToPx(1), 0, 0);
                    }

                    final Button littleTwo = new Button(activity);
                    littleTwo.setLayoutParams(lpr);
                    littleTwo.setClickable(false);
                    littleTwo.setTextColor(0xFF481313);
                    littleTwo.setTextSize(14f);
                    littleTwo.setGravity(Gravity.LEFT);

                    // The highlight colour is set equal to the background because toggleListener
                    // reads the highlight to tell whether a row is already marked (0x22FF0000).
                    color = colorOne ? 0x22000000 : 0x55000000;
                    littleTwo.setBackgroundColor(color);

                    color = colorOne ? 0x22000000 : 0x55000000;
                    littleTwo.setHighlightColor(color);

                    int padding = CommonUtils.dpToPx(2);
                    littleTwo.setPadding(padding, padding, padding, padding);
                    littleTwo.setText(chars);

                    if (onClickListener != null) {
                        littleTwo.setOnClickListener(onClickListener);
                    }

                    panel.addView(littleTwo);
                }

                // The flip happens for null entries too, so the colours follow list positions
                // rather than shown rows.
                colorOne = !colorOne;
            }

            final ScrollView scroll = (ScrollView) dialog.findViewById(R.id.chatScroll);

            // The task is posted rather than run directly, and only when the layout has a scroll
            // view.
            if (scroll != null) {
                scroll.post(new ViewTask(scroll, 2));
            }

            dialog.show();
        }
    }

    /**
     * The menu has options only when signed in; with none, nothing is shown. online must be
     * non-null here.
     */
    public void btnDeveloper_Click(View v) {
        // The options exist only for a signed-in player. With none, the method returns before any
        // listener is attached.
        DialogBuilder db = new DialogBuilder(this);

        if (this.online.activity.isSignedIn()) {
            db.addOption(R.string.term_button_stats_reset, false, false);
            db.addOption(R.string.term_setting_blocked_players, false, false);
            db.addOption(R.string.term_menu_manage_avatars, false, false);
        }


        if (db.optionCount == 0) {
            return;
        }

        OptionListener ol = new OptionListener() {
            @Override
            public final void onOptionSelected(int gIndex, int optionId) {
                Context ctx = GameActivity.this;
                // The choice is matched by the string resource id used when each option was added.
                if (optionId == R.string.term_button_stats_reset) {
                    GameActivity.this.online.resetStats();
                }
                else if (optionId == R.string.term_setting_blocked_players) {
                    GameAchievements game = GameActivity.this.online;
                    CheckersGameController gameController = game.controller;
                    BlockedPlayersDialog dialog = new BlockedPlayersDialog(ctx, R.layout.blocked_players_dialog,
                            R.drawable.back_toolbar_transparent);
                    LinearLayout list = (LinearLayout) dialog.findViewById(R.id.listPanel);

                    TextView emptyView;
                    Set<String> blocked = gameController.getBlockedPlayers();
                    // With no blocked players, a placeholder row is shown. It is kept as emptyView
                    // and passed to AddBlockedPlayerClick, which receives the list as well.
                    if (blocked.size() == 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                        TextView tv = new TextView(ctx);
                        tv.setLayoutParams(lp);
                        tv.setTextColor(0xFF481313);
                        tv.setBackgroundColor(0x22000000);

                        int px = (int) DpUtils.dpToPx(ctx, 3f);
                        tv.setPadding(px, px, px, px);
                        tv.setText(R.string.term_message_empty_list);
                        list.addView(tv);
                        emptyView = tv;
                    }
                    else {
                        // Otherwise one row per blocked name is added, and there is no placeholder
                        // (emptyView is null).
                        for (String item : blocked) {
                            BlockedPlayersDialog.addRow(ctx, gameController, list, item);
                        }
                        emptyView = null;
                    }


                    Button btnOK = (Button) dialog.findViewById(R.id.btnAdd);

                    // The add button is disabled and its text dimmed when there is no opponent
                    // info or the opponent is already blocked. Otherwise it blocks the current
                    // opponent's name.
                    PlayerInfo item = game.opponentInfo;
                    if (item == null) {
                        btnOK.setEnabled(false);
                        btnOK.setTextColor(0x66481313);
                    }
                    else {
                        String holderNickName = item.name;
                        boolean isBlocked = gameController.isBlocked(holderNickName, false);
                        if (isBlocked) {
                            btnOK.setEnabled(false);
                            btnOK.setTextColor(0x66481313);
                        }
                        else {
                            btnOK.setOnClickListener(new AddBlockedPlayerClick(gameController, holderNickName, game, emptyView, list, ctx, dialog, btnOK));
                        }
                    }

                    // The variable is reused for the OK button, which only closes the dialog.
                    btnOK = (Button) dialog.findViewById(R.id.btnOK);
                    btnOK.setOnClickListener(new CloseDialogClick(dialog));
                    dialog.show();
                }
                else if (optionId == R.string.term_menu_manage_avatars) {
                    Intent intent = new Intent(ctx, AvatarActivity.class);
                    GameActivity.this.startActivity(intent);
                }
            }
        };

        db.setOptionListener(ol);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (online != null) {
            final GameAchievements achievements = online;

            // Only a successful result for request code 10003 is handled; any other result is left
            // to the superclass call above.
            if (requestCode == 10003 && resultCode == RESULT_OK) {

                Bundle extras = data.getExtras();
                Uri imageUri = data.getData();

                // A bitmap in the extras under "data" is used directly. The image URI is read only
                // when there is no such bitmap.
                Bitmap extraBm = extras != null ? (Bitmap) extras.getParcelable("data") : null;
                if (extraBm != null) {
                    Bitmap bm = extraBm;
                    achievements.setAvatar(bm);
                    achievements.saveAvatar();
                    Toast.makeText(achievements.activity, "Your avatar is changed.", Toast.LENGTH_LONG).show();
                }
                else if (imageUri != null) {
                    try {
                        ContentResolver cr = achievements.activity.getContentResolver();

                        InputStream is = cr.openInputStream(imageUri);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image size, so no pixels are loaded.
                        options.inJustDecodeBounds = true;

                        BitmapFactory.decodeStream(is, null, options);
                        int width_tmp = options.outWidth;
                        int height_tmp = options.outHeight;

                        // The scale doubles while both halved sides stay at least 256. For a
                        // 1024x768 image, 512x384 passes (scale 2) and 256x192 stops, so the image
                        // is decoded at 512x384.
                        int scaleHeight = 256;
                        int scale = 1;
                        while (true) {
                            width_tmp /= 2;
                            height_tmp /= 2;

                            if (width_tmp < scaleHeight || height_tmp < scaleHeight) {
                                break;
                            }

                            scale *= 2;
                        }

                        is.close();

                        is = cr.openInputStream(imageUri);
                        // The stream is reopened because the bounds pass consumed it. A fresh
                        // Options object decodes real pixels at the chosen sample size.
                        options = new BitmapFactory.Options();
                        options.inSampleSize = scale;

                        Rect pad = new Rect(0, 0, 256, 256);
                        Bitmap photo;
                        try {
                            photo = BitmapFactory.decodeStream(is, pad, options);
                        }
                        finally {
                            is.close();
                        }
                        // The decoded photo is cropped through BitmapUtils, then recycled; the
                        // cropped bitmap is what gets saved.
                        Bitmap bm = BitmapUtils.cropToSquare256(photo);
                        photo.recycle();

                        achievements.setAvatar(bm);
                        achievements.saveAvatar();

                        Toast.makeText(achievements.activity, "Your image was cropped and avatar is changed.", Toast.LENGTH_LONG).show();

                        is.close();
                    }
                    catch (Exception ex) {
                        // Any failure on the URI path, from opening the stream to saving, ends
                        // here with a toast and leaves the avatar unchanged.
                        ex.printStackTrace();
                        Toast.makeText(achievements.activity, "Your avatar could not be changed.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is intercepted only for HOME or BACK, in spec mode, while the game is running.
        if (!(keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_BACK)
                && AdPreferences.specMode && this.screen.isGameRunning()) {
            // The leave prompt is posted to the current thread's queue rather than shown inside
            // the key callback. Returning true consumes the key, so the activity is not closed
            // directly.
            Handler handler = new Handler();
            handler.post(new LeaveGameRunnable(this));
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
