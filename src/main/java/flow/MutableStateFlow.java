/*
 * A state flow whose value can be read, set, or swapped by compare-and-set.
 */
package flow;

import yads.p90;

public interface MutableStateFlow<T> extends StateFlow<T>, Flow, FlowCollector {
    boolean compareAndSet(Object expect, p90 update);

    T getValue();

    void setValue(T value);
}
