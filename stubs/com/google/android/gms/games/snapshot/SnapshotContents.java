// Stand-in for Google Play Services: a saved game's contents (its bytes).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    // write bytes
    public void a(byte[] content) {
        bytes = content;
    }

    // read fully
    public byte[] d() throws IOException {
        return bytes;
    }
}
