// Stand-in for Google Play Services: a saved game's contents (its bytes).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public void writeBytes(byte[] content) {
        // Stores the caller's array itself, not a copy; the library's writeBytes returns whether
        // the write succeeded.
        bytes = content;
    }

    public byte[] readFully() throws IOException {
        return bytes;
    }
}
