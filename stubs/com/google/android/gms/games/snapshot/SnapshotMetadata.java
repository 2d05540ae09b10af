// Stand-in for Google Play Services: a saved game's metadata.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    // one in-memory store has no conflicting versions, so every snapshot counts the same
    public long getLastModifiedTimestamp() {
        return 0;
    }
}
