/*
 * Thin wrappers around platform calls. They set normal alignment on a StaticLayout builder and
 * query the cleartext traffic policy. They also create default PlaybackParams or a new AudioTrack
 * builder.
 */
package app.ui;

import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.security.NetworkSecurityPolicy;
import android.text.Layout;
import android.text.StaticLayout;

public final class PlatformBuilderHelper {
    public static StaticLayout.Builder alignNormal(StaticLayout.Builder builder) {
        // setAlignment returns the same builder, so the caller can keep chaining calls.
        return builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
    }

    public static void checkCleartextPolicy(NetworkSecurityPolicy policy) {
        policy.isCleartextTrafficPermitted();
    }

    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }
}
