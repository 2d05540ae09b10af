// Stand-in for Google Play Services: a saved game's metadata change, given at commit.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static class Builder {
        // from metadata
        public Builder a(SnapshotMetadata metadata) {
            return this;
        }

        // build
        public SnapshotMetadataChange a() {
            return new SnapshotMetadataChange();
        }
    }
}
