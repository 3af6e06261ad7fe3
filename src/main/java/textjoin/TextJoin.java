/*
 * Returns the three strings in order; a null one becomes "null".
 */
package textjoin;

/** Joins three strings. */
public final class TextJoin {
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
