/*
 * A receiver of values: emit takes one value and a continuation to resume.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    Object emit(T value, Continuation<? super Unit> coroutineContinuation);
}
