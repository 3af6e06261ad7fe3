/*
 * Saved state for a suspended collect on a StateFlowImpl. It keeps the collector, a SlotAllocator,
 * the flow, a value and the resumed result across suspensions. invokeSuspend stores the result,
 * sets the top bit of label, re-enters collect with itself, then returns COROUTINE_SUSPENDED.
 */
package flow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import nf.j1_2;

@DebugMetadata(c = "kotlinx.coroutines.flow.StateFlowImpl", f = "StateFlow.kt", l = {384, 396, 401}, m = "collect")
public final class StateFlowCollectContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public j1_2 current;
    public int label;
    public Object result;
    public SlotAllocator slot;
    public StateFlowImpl stateFlow;
    public final StateFlowImpl<Object> this$0;
    public Object value;

    public StateFlowCollectContinuation(StateFlowImpl stateFlowImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stateFlowImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.this$0.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
