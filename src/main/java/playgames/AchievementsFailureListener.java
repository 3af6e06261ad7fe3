package playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs that the Play Games achievements screen could not be opened.
 */
public final class AchievementsFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.w("PlayGames", "Achievements screen is not available", e);
    }
}
