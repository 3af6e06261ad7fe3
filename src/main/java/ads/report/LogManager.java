/*
 * Holds per-manager reporting state: a pending map of event buckets keyed by LogKey, each bucket
 * holding its own events plus sub-batches keyed by DefaultKeyInit. ReportTask kind 0 drains this
 * map.
 */
package ads.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class LogManager {
    public final TimedCache cache = new TimedCache(15000);
    /**
     * The dispatcher wraps this manager as kind 0, so running it queues a ReportTask that flushes
     * pending.
     */
    public final DispatchTask dispatcher = new DispatchTask(this, 0);
    public final ReportSender sender = new ReportSender();
    public DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Events are sent only when enabled is true and context is non-null; enabled starts false and
     * context starts unset.
     */
    public boolean enabled = false;
    public Context context;
    /**
     * ReportTask replaces this map under the manager's lock instead of clearing it. Code that adds
     * to it should hold the same lock, or it may write into a map that has already been taken.
     */
    public HashMap pending = new HashMap();

    public static final class EmptyState {
    }

    public static final class EventBatch {
        public final ArrayList events = new ArrayList();
    }

    public static final class EventBucket {
        public final ArrayList events = new ArrayList();
        public final HashMap eventsByKey = new HashMap();
    }
}
