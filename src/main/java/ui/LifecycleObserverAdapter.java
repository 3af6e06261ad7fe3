/*
 * Lifecycle observer that forwards every state change, with its owner and event, to
 * ReleaseManager.a when kind is 0, or to ComponentActivity.d for any other kind, casting target to
 * match.
 */
package ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yandex.div.core.view2.ReleaseManager;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleObserverAdapter(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        switch (kind) {
            case 0:
                ReleaseManager.a((ReleaseManager) target, owner, event);
                return;
            default:
                ComponentActivity.d((ComponentActivity) target, owner, event);
                return;
        }
    }
}
