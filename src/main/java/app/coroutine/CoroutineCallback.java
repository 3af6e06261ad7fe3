/*
 * Holds a coroutine's start argument and continuation. When resumeWith is called it drops the
 * continuation and keeps the result. It always reports the empty coroutine context.
 */
package app.coroutine;

import context.CoroutineContext;
import context.CoroutineContinuation;
import context.EmptyCoroutineContext;
import continuations.Continuation;
import continuations.CoroutineOwner;
import suspension.SuspendState;

public final class CoroutineCallback<T, R> extends CoroutineBlock<T, R> implements CoroutineContinuation<R> {
    public CoroutineOwner owner;
    public Object result;
    public Object value;
    public CoroutineContinuation<Object> continuation;

    @Override
    public final void start(Object arg, Continuation definition) {
        this.continuation = definition;
        this.value = arg;
        SuspendState state = SuspendState.COROUTINE_SUSPENDED;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // After resumption the continuation reference is released, so result is the only state
        // left, holding exactly the object passed in.
        this.continuation = null;
        this.result = result;
    }
}
