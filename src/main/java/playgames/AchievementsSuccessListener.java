package playgames;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the Play Games achievements screen from the intent the client returned.
 */
public final class AchievementsSuccessListener implements OnSuccessListener<Intent> {
    public final Activity activity;

    public AchievementsSuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, 9003);
    }
}
