package com.google.android.gms.games;

/**
 * Stand-in for Play Games Services v2 (play-services-games-v2) player.
 */
public interface Player {
    String getPlayerId();

    String getDisplayName();
}
