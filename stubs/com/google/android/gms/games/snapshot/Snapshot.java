package com.google.android.gms.games.snapshot;

/**
 * Stand-in for Play Games Services v2 (play-services-games-v2) saved game.
 */
public interface Snapshot {
    SnapshotContents getSnapshotContents();
}
