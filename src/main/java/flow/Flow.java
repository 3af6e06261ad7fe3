/*
 * The contract for a collectable source: collect takes a collector and a continuation.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface Flow<T> {
    Object collect(FlowCollector flowCollector, ContinuationImpl continuation);
}
