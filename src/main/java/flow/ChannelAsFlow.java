/*
 * Exposes a channel as a flow, and the constructor passes -3 to the base constructor. While c is
 * -3, collect passes the channel to e8.a_2.i with false, and l returns the channel object itself.
 * Otherwise both defer to the base class. j always passes the channel through e8.a_2.i, using the
 * scope wrapped in rf.l_2 as the collector.
 */
package flow;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import nf.c0_2;

import pf.t_2;

public final class ChannelAsFlow<T> extends e2.a_2 {
    static {
        // The updater is built from the field name, so renaming consumed$volatile or removing
        // volatile makes class initialization throw.
        AtomicIntegerFieldUpdater.newUpdater(ChannelAsFlow.class, "consumed$volatile");
    }

    public final pf.b_2 channel;
    private volatile int consumed$volatile;

    public ChannelAsFlow(pf.b_2 channel) {
        super(-3);
        this.channel = channel;
        consumed$volatile = 0;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, ContinuationImpl continuation) {
        // Any result other than COROUTINE_SUSPENDED is replaced by Unit, so callers see either
        // suspension or Unit.
        if (this.c == -3) {
            Object result = e8.a_2.i(flowCollector, this.channel, false, continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }
        Object collect = super.collect(flowCollector, continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String i() {
        return "channel=" + this.channel;
    }

    @Override
    public final Object j(pf.r_2<? super T> scope, Continuation<? super Unit> continuation) {
        rf.l_2 collector = new rf.l_2<>(scope);
        // The continuation must be a ContinuationImpl, otherwise this cast throws
        // ClassCastException.
        ContinuationImpl continuationImpl = (ContinuationImpl) continuation;
        Object result = e8.a_2.i(collector, this.channel, false, continuationImpl);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final t_2<T> l(c0_2 scope) {
        if (this.c == -3) {
            return this.channel;
        }
        return super.l(scope);
    }

    public ChannelAsFlow() {
        super();
        // Always fails; a channel is required
        throw null;
    }
}
