package ads;

import android.os.RemoteException;

import adclient.AdListenerClient;
import adclient.FailedLoadTask;

/**
 * target type follows kind: 0 AdTimer, 1 FailedLoadTask, anything else PendingResult.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Posted by AdTimer's task only after it saw a non-null listener.
                    AdTimer timer = (AdTimer) this.target;
                    timer.listener.onTimer(timer.self);
                    return;
                }
            case 1:
                {
                    AdListenerClient callback = ((FailedLoadTask) this.target).loader.listener;
                    // Without a listener the failure is dropped; a RemoteException is logged, not
                    // rethrown.
                    if (callback != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            callback.zze(1);
                        } catch (RemoteException e) {
                            adlog.AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            default:
                {
                    adtasks.PendingResult holder = (adtasks.PendingResult) this.target;
                    holder.deliver(holder.result);
                    return;
                }
        }
    }
}
