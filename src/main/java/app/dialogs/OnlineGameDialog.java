/*
 * Shows the online-game menu. Without sign-in or a loaded player it starts sign-in instead; when
 * the controller is not online it does nothing. Otherwise it disables the invite buttons if
 * invites are unavailable and wraps each title onto two lines. It attaches a listener for each
 * action, hides any open game dialog and any earlier instance of this dialog, then shows the new
 * one. The new dialog is stored in currentDialog so the next call can dismiss it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import app.ui2.MessageDialog;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import elmelio.ui.games.GameDialogs;

public final class OnlineGameDialog extends MessageDialog {
    /**
     * When false, both invite buttons are disabled and given greyed-out icons.
     */
    public static boolean invitesAvailable = true;
    /**
     * The most recently shown instance; it is dismissed before another one is shown.
     */
    public static OnlineGameDialog currentDialog;

    /**
     * Replaces only the first space with a line break, so "Invite friend" becomes "Invite" over
     * "friend". A title without a space is returned unchanged.
     */
    public static String wrapTitle(String value) {
        return value.replaceFirst(" ", "\n");
    }

    public static void showOnlineGameDialog(final DamasiAppActivity activity,
                                            final CheckersGameController controller,
                                            final GameAchievements game) {

        // Without sign-in, or with an account kept from an earlier run but no player loaded yet,
        // this only starts the sign-in flow; the dialog shows once the player is loaded (loadState).
        if (!game.activity.isSignedIn() || game.activity.getLoginResult() == null) {
            game.signIn();
            return;
        }

        // Sign-in alone is not enough; an offline controller shows no menu.
        if (!controller.online) {
            return;
        }

        OnlineGameDialog dialog = new OnlineGameDialog(activity, R.layout.new_online_game_dialog,
                R.drawable.message_box);

        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.chAdvancedOpponent);

        if (!invitesAvailable) {
            Button invFriend = (Button) dialog.findViewById(R.id.dialogButtonInviteFriend);

            Drawable disabledIcon = activity.getResources().getDrawable(R.drawable.invite_disabled);
            invFriend.setCompoundDrawablesWithIntrinsicBounds(null, disabledIcon, null, null);
            invFriend.setEnabled(false);

            Button invitations = (Button) dialog.findViewById(R.id.dialogButtonInvitations);
            disabledIcon = activity.getResources().getDrawable(R.drawable.invitations_disabled);
            invitations.setCompoundDrawablesWithIntrinsicBounds(null, disabledIcon, null, null);
            invitations.setEnabled(false);
        }

        // The checkbox is hidden, but PrivateRoomConfirmClick still receives it below.
        checkBox.setVisibility(View.GONE);
        ((ImageButton) dialog.findViewById(R.id.btnOnlineSettings)).setVisibility(View.GONE);
        View.OnClickListener cancelListener = new DismissClickListener(dialog);
        ((Button) dialog.findViewById(R.id.dialogButtonCancel)).setOnClickListener(cancelListener);

        ((Button) dialog.findViewById(R.id.dialogButtonOffline)).setOnClickListener(new ResetClickListener(dialog, game));

        Button btnAvatar = (Button) dialog.findViewById(R.id.btnAvatar);
        btnAvatar.setOnClickListener(new CancelClickListener(game));

        ((Button) dialog.findViewById(R.id.btnAchievements)).setOnClickListener(new AchievementsClickListener(game));

        ((Button) dialog.findViewById(R.id.btnDescription)).setOnClickListener(new ShowOnlineInfoClick(game));

        Button btn = (Button) dialog.findViewById(R.id.btnLeaderboard);
        btn.setOnClickListener(new LeaderboardsClick(game));

        btn = (Button) dialog.findViewById(R.id.dialogButtonInviteFriend);
        String txt = wrapTitle((String) btn.getText());
        btn.setText(txt);
        btn.setOnClickListener(new CancelDialogClick(dialog, game));

        btn = (Button) dialog.findViewById(R.id.dialogButtonInvitations);
        txt = wrapTitle((String) btn.getText());
        btn.setText(txt);
        btn.setOnClickListener(new ConfirmDialogClick(dialog, game));

        btn = (Button) dialog.findViewById(R.id.dialogButtonMatchOpponent);
        txt = wrapTitle((String) btn.getText());
        btn.setText(txt);
        btn.setOnClickListener(new PrivateRoomConfirmClick(controller, checkBox, dialog, game));

        btn = (Button) dialog.findViewById(R.id.dialogButtonChooseOpponent);
        btn.setText(wrapTitle((String) btn.getText()));

        btn = (Button) dialog.findViewById(R.id.dialogButtonPrivateRoom);
        txt = wrapTitle((String) btn.getText());
        btn.setText(txt);
        btn.setOnClickListener(new RoomMenuClickListener(dialog, game));

        btn = (Button) dialog.findViewById(R.id.dialogButtonViewHistory);
        txt = wrapTitle((String) btn.getText());
        btn.setText(txt);
        btn.setOnClickListener(new ConfirmClickListener(dialog, game));

        // An open game dialog is hidden, not dismissed. Any exception here is ignored so the menu
        // still opens.
        try {
            Dialog gameDlg = GameDialogs.currentDialog;
            if (gameDlg != null && gameDlg.isShowing()) {
                GameDialogs.currentDialog.hide();
            }
        }
        catch (Exception e) {
        }

        // Dismissing the previous instance keeps at most one online menu tracked. Failures are
        // only logged.
        try {
            if (OnlineGameDialog.currentDialog != null
                    && OnlineGameDialog.currentDialog.isShowing()) {
                OnlineGameDialog.currentDialog.dismiss();
                OnlineGameDialog.currentDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // currentDialog is assigned after showIfAlive, whether or not the dialog was actually
        // shown.
        showIfAlive(activity, dialog);
        currentDialog = dialog;
    }

    public OnlineGameDialog(Context context, int useLayout, int background) {
        super(context, useLayout, background);
    }
}
