/*
 * Error subclass that carries only a message.
 */
package app.coroutine;

public final class CoroutineError extends Error {
    public CoroutineError(String msg) {
        super(msg);
    }
}
