/*
 * Holds the suspended state of a collect call on a g5.a_2 flow: the resumed result, a label and a
 * collector field. On resume it stores the result, sets the top bit of label and calls collect
 * again with a null collector and this object as continuation.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import rf.i_2;

@DebugMetadata(c = "kotlinx.coroutines.flow.AbstractFlow", f = "Flow.kt", l = {226}, m = "collect")
public final class AbstractFlowCollectContinuation extends ContinuationImpl {
    public int label;
    public i_2 safeCollector;
    public Object result;
    public final g5.a_2 this$0;

    public AbstractFlowCollectContinuation(g5.a_2 flow, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
