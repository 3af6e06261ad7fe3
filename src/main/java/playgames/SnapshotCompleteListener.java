/*
 * Logs at info level whether a snapshot sync task succeeded. It runs on success and failure alike
 * and changes nothing.
 */
package playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the end of a snapshot sync.
 */
public final class SnapshotCompleteListener implements OnCompleteListener<Object> {
    @Override
    public void onComplete(Task<Object> task) {
        Log.i("PlayGames", "Snapshot sync finished, success: " + task.isSuccessful());
    }
}
