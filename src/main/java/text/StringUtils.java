/*
 * Appends every part in order. An empty call gives "", and a null part is appended as "null".
 */
package text;

/**
 * Joins strings with no separator.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
