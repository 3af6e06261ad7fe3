/*
 * Computes a value lazily and shares it between threads. Field c holds a sentinel until an atomic
 * compare-and-set replaces it with the first computed value. The initializer may run in several
 * threads at once, but only one result is ever stored, and every caller gets that stored value.
 */
package app.coroutine;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import functions.InitializerFunction;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    public static final AtomicReferenceFieldUpdater<SafeLazy, Object> UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "c");
    public volatile InitializerFunction<? extends T> initializer;
    // The field is looked up by name in UPDATER.
    public volatile Object c;

    @Override
    public final T getValue() {
        T result = (T) this.c;
        Uninitialized uninitialized = Uninitialized.INSTANCE;
        if (result != uninitialized) {
            return result;
        }
        InitializerFunction<? extends T> initializerFunction = this.initializer;
        if (initializerFunction != null) {
            T newValue = initializerFunction.invoke();
            // If the compare-and-set fails, another thread has already stored its value. The loop
            // then exits and that stored value is returned instead of this thread's.
            do {
                if (UPDATER.compareAndSet(this, uninitialized, newValue)) {
                    this.initializer = null;
                    return newValue;
                }
            } while (UPDATER.get(this) == uninitialized);
        }
        return (T) this.c;
    }

    @Override
    public final String toString() {
        // Checks the sentinel directly, so printing never runs the initializer.
        return this.c != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SafeLazy() {
        throw null;
    }

    public SafeLazy(InitializerFunction<? extends T> initializer) {
        this.initializer = initializer;
        this.c = Uninitialized.INSTANCE;
    }
}
