// Stand-in for Google Play Services: the saved-games API; an in-memory store of the committed bytes per snapshot name.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;

public class Snapshots {
    // the committed contents per snapshot name, for the running process
    public final HashMap<String, byte[]> saved = new HashMap<String, byte[]>();

    // a missing name is created only when asked, else the open fails (status 1)
    public PendingResult open(GoogleApiClient client, String name, boolean createIfNotFound) {
        if (!saved.containsKey(name)) {
            if (!createIfNotFound)
                return result(1, null);
            saved.put(name, new byte[0]);
        }
        return result(0, new Snapshot(name, saved.get(name)));
    }

    public PendingResult commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        saved.put(snapshot.name, snapshot.contents.bytes);
        return result(0, snapshot);
    }

    // the chosen snapshot is kept
    public PendingResult resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        return commitAndClose(client, snapshot, null);
    }

    private static PendingResult result(final int status, final Snapshot snapshot) {
        return new PendingResult(new OpenSnapshotResult() {
            @Override
            public Status getStatus() {
                return new Status(status);
            }

            @Override
            public Snapshot getSnapshot() {
                return snapshot;
            }

            @Override
            public String getConflictId() {
                // Never a conflict here, so conflict branches in callers don't run; the library
                // reports one when saved versions differ.
                return null;
            }

            @Override
            public Snapshot getConflictingSnapshot() {
                return null;
            }
        });
    }

    public interface OpenSnapshotResult extends Result {
        Status getStatus();

        Snapshot getSnapshot();

        String getConflictId();

        Snapshot getConflictingSnapshot();
    }
}
