package multiplayer;

import android.app.Activity;
import android.view.View;

import app.dialogs.BaseGameActivity;
import elmelio.damasi.R;
import elmelio.ui.games.dialogs.CustomResponseDialog;

/**
 * Posted by the main screen: asks the player to rate the app; the review button opens the
 * store page (BaseGameActivity.btnReview_Click). Nothing shows once the screen is finishing.
 */
public final class ReviewPromptTask implements Runnable {
    public final Activity context;
    public final BaseGameActivity activity;

    public ReviewPromptTask(Activity context, Activity activity) {
        this.context = context;
        this.activity = (BaseGameActivity) activity;
    }

    @Override
    public void run() {
        if (context.isFinishing()) {
            return;
        }
        CustomResponseDialog.show(context, R.string.term_notification_header, R.string.term_message_invite_rate_share,
                R.string.term_button_review, R.string.term_button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.btnReview_Click(v);
                    }
                }, null);
    }
}
