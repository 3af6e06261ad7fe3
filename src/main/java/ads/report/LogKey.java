/*
 * Holds a default int of zero; loading this class also reads SdkHolder.sharedManager, which forces
 * the shared LogManager to be created.
 */
package ads.report;

public final class LogKey {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        LogManager manager = SdkHolder.sharedManager;
    }
}
