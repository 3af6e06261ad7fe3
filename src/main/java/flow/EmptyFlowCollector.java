package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Collector that drops every value it is given.
 */
public final class EmptyFlowCollector<T> implements FlowCollector<T> {
    @Override
    public Object emit(T value, Continuation<? super Unit> coroutineContinuation) {
        return Unit.INSTANCE;
    }
}
