package flow;

/**
 * Collector type that declares no members of its own.
 */
public final class EmptyFlowCollector<T> implements FlowCollector<T> {
}
