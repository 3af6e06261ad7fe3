/*
 * Defines ZERO, a blank final assigned 0 in the static initializer.
 */
package app.common;

public final class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
        Integer.toString(5027004);
    }
}
