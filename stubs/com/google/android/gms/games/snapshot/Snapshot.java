// Stand-in for Google Play Services: an opened saved game (its name, metadata and contents).
package com.google.android.gms.games.snapshot;

public class Snapshot {
    final String name;
    private final SnapshotMetadata metadata = new SnapshotMetadata();
    final SnapshotContents contents;

    Snapshot(String name, byte[] bytes) {
        this.name = name;
        this.contents = new SnapshotContents(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
