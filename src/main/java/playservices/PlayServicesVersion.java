package playservices;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The Play services version the app needs.
 */
public final class PlayServicesVersion {
    public static final int REQUIRED = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private PlayServicesVersion() {
    }
}
