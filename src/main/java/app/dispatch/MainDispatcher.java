/*
 * Base for main-thread dispatchers. It hands timed callbacks to a shared scheduler and names
 * itself by identity. toString compares this with the global main dispatcher and then with that
 * dispatcher's immediate variant. If neither matches, it falls back to the class name plus a hex
 * identity.
 */
package app.dispatch;

import context.CoroutineContext;
import main.MainHolder;
import scheduler.DispatcherConfig;
import scheduling.BaseDispatcher;
import scheduling.DebugUtils;
import scheduling.Delay;
import scheduling.DisposableHandle;
import scheduling.MoveMessage;
import scheduling.OptionsDialog;
import scheduling.TimeoutRunnable;

public abstract class MainDispatcher extends BaseDispatcher implements Delay {
    public abstract MainDispatcher getImmediate();

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, TimeoutRunnable block, CoroutineContext context) {
        // Every timeout is routed through MoveMessage.INSTANCE, whichever dispatcher subclass this
        // is.
        return MoveMessage.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public String toString() {
        String stringName;
        DispatcherConfig dispatcherConfig = OptionsDialog.INSTANCE;
        MainDispatcher mainDispatcher = MainHolder.MAIN;
        if (this == mainDispatcher) {
            stringName = "Dispatchers.Main";
        } else {
            MainDispatcher mainDispatcher2 = null;
            // A main dispatcher that throws UnsupportedOperationException has no immediate
            // variant. That counts as no match, so the fallback name is used.
            try {
                mainDispatcher2 = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException unused) {
            }
            stringName = this == mainDispatcher2 ? "Dispatchers.Main.immediate" : null;
        }
        return stringName != null ? stringName : getClass().getSimpleName() + '@' + DebugUtils.hexAddress(this);
    }
}
