/*
 * Cancels a timed callback when disposed, by removing pending posts of that exact runnable from
 * the host's handler.
 */
package app.dispatch;

import scheduling.DisposableHandle;
import scheduling.TimeoutRunnable;

public final class RemoveCallbackHandle implements DisposableHandle {
    public final TimeoutRunnable callback;
    public final HandlerHost handler;

    public RemoveCallbackHandle(HandlerHost handler, TimeoutRunnable callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.handler.handler.removeCallbacks(this.callback);
    }
}
