package elmelio.utility;

/**
 * Callback for a single event; sender is whatever raised it (may be null).
 */
public interface GeneralListener {
	void OnEvent(Object sender);
}
