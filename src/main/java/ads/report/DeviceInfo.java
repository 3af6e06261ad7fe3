/*
 * Records the running device's OS release, device, model and manufacturer from android.os.Build at
 * construction, plus an app name and version that the caller may supply.
 */
package ads.report;

import android.os.Build;

public final class DeviceInfo {
    public final String osVersion;
    public final String device;
    public final String model;
    public final String manufacturer;
    public final String appName;
    public final String appVersion;

    public DeviceInfo() {
        this.osVersion = Build.VERSION.RELEASE;
        this.device = Build.DEVICE;
        this.model = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
        // The no-argument form sets app name and version to empty strings rather than null.
        this.appName = "";
        this.appVersion = "";
    }

    public DeviceInfo(String appName, String appVersion) {
        this.osVersion = Build.VERSION.RELEASE;
        this.device = Build.DEVICE;
        this.model = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
        // App name and version are stored as given, with no null check.
        this.appName = appName;
        this.appVersion = appVersion;
    }
}
