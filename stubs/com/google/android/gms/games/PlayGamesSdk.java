package com.google.android.gms.games;

import android.content.Context;

/**
 * Stand-in for Play Games Services v2 (play-services-games-v2) initialisation: nothing to set up.
 */
public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
