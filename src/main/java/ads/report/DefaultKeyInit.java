/*
 * Static initializer reads LogKey.defaultValue, which forces LogKey's class initialization the
 * first time this class loads.
 */
package ads.report;

public final class DefaultKeyInit {
    static {
        int value = LogKey.defaultValue;
    }
}
