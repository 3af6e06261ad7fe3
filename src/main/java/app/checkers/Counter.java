/*
 * Keeps one shared mutable long count behind a static INSTANCE.
 */
package app.checkers;

public final class Counter {
    public static final Counter INSTANCE = new Counter();
    public long value = 0;
}
