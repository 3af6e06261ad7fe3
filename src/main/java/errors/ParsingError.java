/*
 * Unchecked Error carrying a message, so callers need not declare it.
 */
package errors;

public final class ParsingError extends Error {
    public ParsingError(String message) {
        super(message);
    }
}
