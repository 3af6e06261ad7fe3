/*
 * Provides two static string-joining helpers, exposed to Java as static methods through
 * @JvmStatic.
 */
package app.validation

/** The app's string helpers. */
class TypedDispatcher {

    public companion object {
        @JvmStatic
        public fun concatStrings(first: String?, second: String?): String {
            // A null operand becomes the text "null", so null + "x" gives "nullx".
            return first + second
        }

        @JvmStatic
        public fun appendAll(format: StringBuilder, query: String?, pattern: String?, amount: String?, pairs: String?) {
            // Appends the four values in order to the caller's builder. A null argument appends
            // "null".
            format.append(query)
                .append(pattern)
                .append(amount)
                .append(pairs)
        }
    }
}
