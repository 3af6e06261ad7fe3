/*
 * Runnable keyed by an integer kind. Kind 0 flushes a LogManager's pending events, and the other
 * kinds each pass the payload to a single call. The flush takes the pending map under the
 * manager's lock, then, outside the lock, posts one encoded request per non-empty bucket and one
 * per non-empty sub-batch. A failure in any single post is swallowed, so the remaining requests
 * are still sent.
 */
package ads.report;

import android.content.Context;

import bg.t1_2;

import com.yandex.div.internal.util.UiThreadHandler;

import io.appmetrica.analytics.impl.u1_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import auth.LoginCallbacks;

import r2.f0_2;
import r2.k0_2;

import w1.b0_2;

import yads.tk2;
import yads.ut1;

public final class ReportTask implements Runnable {
    public final int kind;
    public final Object payload;

    public ReportTask(Object payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LogManager manager = (LogManager) payload;
                HashMap batchMap;
                // Swapping in a fresh map under the lock lets new events go to the new map while
                // this thread walks the old one without holding the lock.
                synchronized (manager) {
                    batchMap = manager.pending;
                    manager.pending = new HashMap();
                }

                // When reporting is off or no context is set, the drained events are dropped, not
                // put back.
                if (manager.enabled && manager.context != null) {
                    ReportSender sender = manager.sender;
                    DeviceInfo info = manager.deviceInfo;
                    // getClass serves only as a null check on the sender.
                    sender.getClass();

                    for (Object entryObj : batchMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) entryObj;
                        LogKey parentKey = (LogKey) entry.getKey();
                        LogManager.EventBucket bucket = (LogManager.EventBucket) entry.getValue();

                        if (!bucket.events.isEmpty()) {
                            // The bucket-level request carries the device info, the parent key and
                            // the bucket's own events.
                            ReportSender.ReportRequest request = new ReportSender.ReportRequest(info, parentKey, bucket.events);

                            try {
                                // Any Throwable from encoding or sending is ignored, and the loop
                                // moves on to the next request.
                                t1_2.a("https://ad.mail.ru/sdk/log/v2", ReportSender.encode(request).toString());
                            } catch (Throwable ignoredEx) {
                            }
                        }

                        // Sub-batches are sent even when the bucket's own list is empty. For
                        // example, a bucket with no events and two non-empty sub-batches yields
                        // two posts, each pairing the parent key with that sub key.
                        for (Object subEntryObj : bucket.eventsByKey.entrySet()) {
                            Map.Entry subEntry = (Map.Entry) subEntryObj;
                            DefaultKeyInit subKey = (DefaultKeyInit) subEntry.getKey();
                            LogManager.EventBatch subBatch = (LogManager.EventBatch) subEntry.getValue();

                            // Null check on the sub key. It sits outside any try, so a null key
                            // throws out of run and ends the flush.
                            subKey.getClass();

                            if (!subBatch.events.isEmpty()) {
                                ReportSender.ReportRequest request = new ReportSender.ReportRequest(info, parentKey, subKey, subBatch.events);

                                try {
                                    t1_2.a("https://ad.mail.ru/sdk/log/v2", ReportSender.encode(request).toString());
                                } catch (Throwable ignoredEx) {
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                ((u1_2) payload).e();
                break;
            case 2:
                Context context = (Context) payload;
                // Each run builds a new executor with zero core threads, at most one worker and
                // zero keep-alive. The worker ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new d1.f_2(context, 3));
                break;
            case 3:
                UiThreadHandler.a((bf.a_2) payload);
                break;
            case 4:
                tk2.c((tk2) payload);
                break;
            case 5:
                ut1.a((ut1) payload);
                break;
            case 6:
                f0_2 appOpenAdManager = (f0_2) payload;
                // The listener is called only while field N is false; getClass checks the listener
                // for null first.
                if (!appOpenAdManager.N) {
                    k0_2.a_2 listener = appOpenAdManager.r;
                    listener.getClass();
                    listener.a(appOpenAdManager);
                }
                break;
            case 7:
                s0.i_2 callback = (s0.i_2) payload;
                // Kind 7 reports a credential-creation failure to the callback. The callback must
                // also implement LoginCallbacks, or the cast throws.
                t0.e_2 error = new t0.e_2("createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION");
                ((LoginCallbacks) callback).onLoginFailed(error);
                break;
            default:
                ((x2.p_2) payload).getClass();
                break;
        }
    }

    // Only the payload is kept; the other arguments are ignored.
    public ReportTask(x2.b_2.g_2 task, x2.p_2 payload, b0_2 options) {
        // Kind 8 lands in the default branch.
        this(payload, 8);
    }
}
