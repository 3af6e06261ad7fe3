/*
 * Holds static string checks and trims reached through the companion object, so Java callers need
 * no instance.
 */
package ads

/** The app's string helpers. */
class CoreUtils {

    companion object {

        @JvmStatic
        fun isBlankString(text: String?): Boolean {
            // The trim drops every char at or below space, so strings of only tabs or newlines
            // also count as blank.
            return text == null || text == "" || text.trim { it <= ' ' } == ""
        }

        @JvmStatic
        fun isNullOrEmpty(text: String?): Boolean {
            return text == null || text == ""
        }

        @JvmStatic
        fun trimTrailingSpaces(v: String?): String? {
            var endIndex = v?.length ?: 0

            // Returns null or empty input unchanged, which keeps the non-null assertions below
            // from failing.
            if (isNullOrEmpty(v)) {
                return v
            }

            // We only check for space character U+0020
            while (endIndex > 0 && v!![endIndex - 1].code == 0x20) {
                endIndex--
            }

            return v!!.substring(0, endIndex)
        }

        @JvmStatic
        fun truncateLongString(v: String?): String? {
            // A 31-char string becomes its first 28 chars plus two dots, 30 in all; strings of 30
            // or fewer pass through.
            return if (v != null && v.length > 30) {
                v.substring(0, 28) + ".."
            } else v
        }


        @JvmStatic
        fun removeSuffix(str: String, suffix: String): String {
            return if (str.endsWith(suffix)) str.substring(0, str.length - suffix.length) else str
        }

        @JvmStatic
        fun isEmpty(s: String?): Boolean {
            return isNullOrEmpty(s)
        }
    }
}
