// Stand-in for Google Play Services: a saved game's metadata change, given at commit.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static class Builder {
        public Builder fromMetadata(SnapshotMetadata metadata) {
            // Ignored here; the library copies the metadata's fields.
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
