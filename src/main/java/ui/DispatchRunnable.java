/*
 * Runnable that picks one action by kind on its target: a Div2View call, a lifecycle step for a
 * ProcessLifecycleOwner, stopping a CampaignService, disabling a ToggleTarget, or a default branch
 * for any other kind.
 */
package ui;

import androidx.lifecycle.LifecycleRegistry;

import com.my.tracker.campaign.CampaignService;
import com.yandex.div.core.view2.Div2View;

import toggles.ToggleTarget;

import yads.s61;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Div2View.a((Div2View) this.target);
                return;
            case 1:
                {
                    androidx.lifecycle.ProcessLifecycleOwner state = (androidx.lifecycle.ProcessLifecycleOwner) this.target;
                    LifecycleRegistry owner = state.g;
                    // ON_PAUSE is sent only when c is 0, and it sets d; ON_STOP then needs b at 0
                    // and d set, so a stop always follows a pause from this run or an earlier one,
                    // and it sets e.
                    if (state.c == 0) {
                        state.d = true;
                        owner.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                    }
                    if (state.b == 0 && state.d) {
                        owner.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                        state.e = true;
                    }
                    return;
                }
            case 2:
                ((CampaignService) this.target).stopSelf();
                return;
            case 3:
                ((ToggleTarget) this.target).setEnabled(false);
                return;
            default:
                s61.a((s61) this.target);
                return;
        }
    }
}
