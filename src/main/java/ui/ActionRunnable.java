/*
 * Runnable that runs one of seven actions chosen by kind on its target. It casts target to the
 * type that kind expects. Kinds 0 to 5 are explicit, and any other value takes the default branch.
 */
package ui;

import androidx.activity.ComponentActivity;

import com.my.tracker.obfuscated.e0_2;
import com.my.tracker.obfuscated.i2_2;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

import tasks.UpdateTarget;

import yads.dk0;
import yads.pp2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * target must match the type its kind expects, or run throws ClassCastException.
     */
    public ActionRunnable(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) target);
                return;
            case 1:
                ComponentActivity.c((ComponentActivity) target);
                return;
            case 2:
                e0_2.p((e0_2) target);
                return;
            case 3:
                ((i2_2) target).f();
                return;
            case 4:
                ((UpdateTarget) target).setPending(true);
                return;
            case 5:
                dk0.a((dk0) target);
                return;
            default:
                ((pp2) target).b();
                return;
        }
    }
}
