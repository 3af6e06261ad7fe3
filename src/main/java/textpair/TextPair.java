/*
 * Returns first then second; a null argument is joined as "null".
 */
package textpair;

/** Joins two strings. */
public final class TextPair {
    public static String join(String first, String second) {
        return first + second;
    }
}
