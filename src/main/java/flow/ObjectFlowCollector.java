/*
 * A collector type for Object values that declares no members of its own.
 */
package flow;

public final class ObjectFlowCollector implements FlowCollector<Object> {
}
