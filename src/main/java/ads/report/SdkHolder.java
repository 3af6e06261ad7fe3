/*
 * Holds one LogManager, created when this class first loads and shared through a static field.
 */
package ads.report;

public abstract class SdkHolder {
    public static final LogManager sharedManager = new LogManager();
}
