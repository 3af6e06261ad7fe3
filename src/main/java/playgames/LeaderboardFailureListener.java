package playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs that the Play Games leaderboard screen could not be opened.
 */
public final class LeaderboardFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.w("PlayGames", "Leaderboard screen is not available", e);
    }
}
