/*
 * Static helpers that pass a parsing exception to a ParsingErrorLogger, to the library Log when
 * logging is enabled, or to Assert.fail when assertions are enabled.
 */
package zaltano;

import com.yandex.div.internal.Assert;
import com.yandex.div.internal.Log;
import com.yandex.div.json.ParsingErrorLogger;

public final class ParsingErrors {

    public static void reportError(ParsingErrorLogger errorLogger, Exception exception, String jsonTemplate) {
        errorLogger.logError(exception);
    }

    public static void logException(Exception exception) {
        // Nothing happens when logging is off.
        if (Log.isEnabled()) {
            Log.e("ParsingErrorLogger", "An error occurred during parsing process", exception);
        }
    }

    public static void failAssertion(Exception exception) {
        if (Assert.isEnabled()) {
            Assert.fail(exception.getMessage(), exception);
        }
    }
}
