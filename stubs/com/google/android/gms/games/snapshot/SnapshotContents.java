package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in for Play Games Services v2 (play-services-games-v2) saved game contents.
 */
public interface SnapshotContents {
    byte[] readFully() throws IOException;

    boolean writeBytes(byte[] content);
}
