// Stand-in for Google Play Services: the saved-games API; an in-memory store of the committed bytes per snapshot name.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;

import java.util.HashMap;

public class Snapshots {
    // the committed contents per snapshot name, for the running process
    public final HashMap<String, byte[]> saved = new HashMap<String, byte[]>();

    // open: a missing name is created only when asked, else the open fails (status 1)
    public PendingResult a(p client, String name, boolean createIfNotFound) {
        if (!saved.containsKey(name)) {
            if (!createIfNotFound)
                return result(1, null);
            saved.put(name, new byte[0]);
        }
        return result(0, new Snapshot(name, saved.get(name)));
    }

    // commit and close
    public PendingResult a(p client, Snapshot snapshot, SnapshotMetadataChange change) {
        saved.put(snapshot.name, snapshot.contents.bytes);
        return result(0, snapshot);
    }

    // resolve conflict: the chosen snapshot is kept
    public PendingResult a(p client, String conflictId, Snapshot snapshot) {
        return a(client, snapshot, null);
    }

    public PendingResult open(p client, String name, boolean createIfNotFound) {
        return a(client, name, createIfNotFound);
    }

    public PendingResult resolveConflict(p client, String conflictId, Snapshot snapshot) {
        return a(client, conflictId, snapshot);
    }

    private static PendingResult result(final int status, final Snapshot snapshot) {
        return new PendingResult(new OpenSnapshotResult() {
            @Override
            public Status b() {
                return new Status(status);
            }

            @Override
            public Snapshot c() {
                return snapshot;
            }

            @Override
            public String d() {
                return null;
            }

            @Override
            public Snapshot e() {
                return null;
            }
        });
    }

    public interface OpenSnapshotResult extends Result, j {
    }
}
