package playgames;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import debug.DebugLog;
import elmelio.ui.games.GameManager;

/**
 * Reads the player's info from the opened "Snapshot-MyInfo" saved game, closes the snapshot
 * unchanged and keeps the info in the preferences under "myOnlineInfoSnapshot" (the text the stats
 * serializer wrote); with notify a line goes to the debug log.
 */
public final class SnapshotContinuation implements Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Object> {
    public final DebugLog logger;
    public final GameManager controller;
    public final boolean notify;

    public SnapshotContinuation(DebugLog logger, GameManager controller, boolean notify) {
        this.logger = logger;
        this.controller = controller;
        this.notify = notify;
    }

    @Override
    public Object then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        Snapshot snapshot = task.getResult().getData();
        byte[] data = snapshot.getSnapshotContents().readFully();
        PlayGames.getSnapshotsClient(controller.activity).discardAndClose(snapshot);
        String text = data == null ? "" : new String(data, "UTF-8");
        controller.prefs.edit().putString("myOnlineInfoSnapshot", text).commit();
        if (notify) {
            DebugLog.log(controller.activity, "Snapshot-MyInfo loaded (" + text.length() + " chars).");
        }
        return text;
    }
}
