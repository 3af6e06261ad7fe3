package playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Play services availability: 0 (SUCCESS) when a recent enough Google Play services is present.
 */
public final class PlayServices {
    public static final PlayServices INSTANCE = new PlayServices();

    private PlayServices() {
    }

    public int checkAvailability(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
