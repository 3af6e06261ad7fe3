/*
 * Stores the suspended state of the channel-reading function named in the annotation: the
 * collector, the channel, an iterator, a wasOpen flag and the resumed result. On resume it records
 * the result, sets the top bit of label and calls e8.a_2.i with a null collector, a null channel
 * and false, passing itself as the continuation.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import pf.t_2;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {32, 33}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class EmitAllImplContinuation<T> extends ContinuationImpl {
    public FlowCollector collector;
    public t_2 channel;
    public pf.g_2 iterator;
    public int label;
    public boolean wasOpen;
    public Object result;

    public EmitAllImplContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return e8.a_2.i(null, null, false, this);
    }
}
