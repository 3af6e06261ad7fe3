/*
 * Unchecked exception type with no message and no extra state.
 */
package app.coroutine;

public final class CoroutineException extends RuntimeException {
}
