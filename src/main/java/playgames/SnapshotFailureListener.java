package playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs that the "Snapshot-MyInfo" saved game could not be opened.
 */
public final class SnapshotFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.w("PlayGames", "Snapshot-MyInfo could not be opened", e);
    }
}
