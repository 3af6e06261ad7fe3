/*
 * Base for coroutine blocks that start from an argument and a continuation.
 */
package app.coroutine;

import continuations.Continuation;

public abstract class CoroutineBlock<T, R> {
    public abstract void start(Object arg, Continuation definition);
}
