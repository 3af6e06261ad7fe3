/*
 * Shows a share-or-later dialog, unless its screen is finishing. Choosing share records in the
 * preferences that the app was shared, then hands a text with the app name and store link to the
 * system share chooser.
 */
package multiplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import elmelio.damasi.R;
import elmelio.ui.games.dialogs.CustomResponseDialog;

/**
 * Posted by the main screen: invites the player to share the app. Share stores IsAppSharedKey
 * (so the prompt does not come back) and opens the share chooser with the store link.
 */
public final class SharePromptTask implements Runnable {
    public final Activity context;
    public final Activity activity;

    public SharePromptTask(Activity context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task may run after the screen has begun closing, and no dialog is shown on a
        // finishing activity.
        if (context.isFinishing()) {
            return;
        }
        CustomResponseDialog.show(context, R.string.term_notification_header, R.string.term_message_invite_share,
                R.string.term_button_share, R.string.term_button_later, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes synchronously, so the flag is stored before the chooser
                        // takes over the screen.
                        activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                                .putBoolean("IsAppSharedKey", true).commit();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        // The chooser offers every app that accepts a text/plain send, under the
                        // recommend-a-friend title.
                        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.term_menu_recommend_friend)));
                    }
                }, null);
    }
}
