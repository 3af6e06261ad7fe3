/*
 * A single atomic slot that a StateFlowImpl can claim. a() succeeds only while the slot is empty
 * and leaves FlowSentinels.NONE in it.
 */
package flow;

import java.util.concurrent.atomic.AtomicReference;

import rf.c_2;

public final class SlotAllocator extends c_2<StateFlowImpl<?>> {
    public final AtomicReference<Object> slot = new AtomicReference<>(null);

    @Override
    public final boolean a(StateFlowImpl stateFlowImpl) {
        AtomicReference<Object> atomicReference = this.slot;
        // A second call returns false because the slot already holds NONE.
        if (atomicReference.get() != null) {
            return false;
        }
        atomicReference.set(FlowSentinels.NONE);
        return true;
    }
}
