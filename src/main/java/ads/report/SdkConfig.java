/*
 * Holds the SDK name and version as shared statics, plus a per-instance token.
 */
package ads.report;

public final class SdkConfig {
    public static String sdkName;
    public static String sdkVersion;
    public String token;
}
