/*
 * A marker interface: a Flow with no added methods.
 */
package flow;

public interface StateFlow<T> extends Flow {
}
