/*
 * Receives the result of opening a cloud saved-game snapshot for a GameSyncTask and restores
 * progress from it. On success it marks the snapshot as loaded and reads the contents. If there
 * are at least 20 bytes, it splits them into six four-byte progress values, taking the sixth only
 * when 24 bytes are present. Unless all six are zero, they replace the progress columns in the
 * database, and the fifth is also kept in preferences. A conflict status is resolved by picking
 * one snapshot, and any other failure refreshes the user info instead.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.ContentValues;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.GameConstants;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;

final class SnapshotLoadCallback implements ResultCallback {
    SnapshotLoadCallback(GameSyncTask task) {
        this.owner = task;
    }

    @Override
    public final void onResult(Result result) {
        Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult) result;
        if (openResult.getStatus().isSuccess()) {
            try {
                // The flag is committed before the contents are read, so it is true even when the
                // data proves too short or readFully throws.
                this.owner.instruction.prefs.edit().putBoolean(PrefKeys.SNAPSHOT_LOADED, true).commit();
                byte[] data = openResult.getSnapshot().getSnapshotContents().readFully();
                if (data.length < 20)
                    return; // a new or empty snapshot: nothing to restore
                // Each group is 4 bytes at offset 4n, matching the layout MigrationTask writes:
                // value one at 0–3, up to value six at 20–23.
                byte[] firstBytes = new byte[4];
                byte[] secondBytes = new byte[4];
                byte[] thirdBytes = new byte[4];
                byte[] fourthBytes = new byte[4];
                byte[] fifthBytes = new byte[4];
                byte[] sixthBytes = new byte[4];
                firstBytes[0] = data[0];
                firstBytes[1] = data[1];
                firstBytes[2] = data[2];
                firstBytes[3] = data[3];
                secondBytes[0] = data[4];
                secondBytes[1] = data[5];
                secondBytes[2] = data[6];
                secondBytes[3] = data[7];
                thirdBytes[0] = data[8];
                thirdBytes[1] = data[9];
                thirdBytes[2] = data[10];
                thirdBytes[3] = data[11];
                fourthBytes[0] = data[12];
                fourthBytes[1] = data[13];
                fourthBytes[2] = data[14];
                fourthBytes[3] = data[15];
                fifthBytes[0] = data[16];
                fifthBytes[1] = data[17];
                fifthBytes[2] = data[18];
                fifthBytes[3] = data[19];
                // With 20 to 23 bytes, sixthBytes keeps its initial four zero bytes instead of
                // snapshot data.
                if (data.length >= 24) {
                    sixthBytes[0] = data[20];
                    sixthBytes[1] = data[21];
                    sixthBytes[2] = data[22];
                    sixthBytes[3] = data[23];
                }
                int firstValue = AfterRegisteratinInstruction.bytesToInt(firstBytes);
                int secondValue = AfterRegisteratinInstruction.bytesToInt(secondBytes);
                int thirdValue = AfterRegisteratinInstruction.bytesToInt(thirdBytes);
                int fourthValue = AfterRegisteratinInstruction.bytesToInt(fourthBytes);
                int sixthValue = AfterRegisteratinInstruction.bytesToInt(sixthBytes);
                int fifthValue = AfterRegisteratinInstruction.bytesToInt(fifthBytes);
                // Skipping the update when every value is zero keeps an all-zero snapshot from
                // overwriting local progress.
                if (firstValue != 0 || secondValue != 0 || thirdValue != 0 || fourthValue != 0 || fifthValue != 0 || sixthValue != 0) {
                    ContentValues values = new ContentValues();
                    values.put(GameConstants.PROGRESS_FIRST, firstValue);
                    values.put(GameConstants.PROGRESS_SECOND, secondValue);
                    values.put(GameConstants.PROGRESS_THIRD, thirdValue);
                    values.put(GameConstants.PROGRESS_FOURTH, fourthValue);
                    values.put(GameConstants.PROGRESS_FIFTH, fifthValue);
                    values.put(GameConstants.PROGRESS_SIXTH, sixthValue);
                    // Only the fifth value is mirrored into preferences, and it is committed
                    // before the database update runs.
                    this.owner.instruction.prefs.edit().putInt(PrefKeys.FIFTH_PROGRESS, fifthValue).commit();
                    this.owner.instruction.dbHelper.update(GameConstants.PROGRESS_TABLE, values, null);
                }
            }
            catch (IOException exception) {
                // unreadable snapshot contents are ignored
            }
        } else if (openResult.getStatus().getStatusCode() == 4004) {
            // two conflicting snapshots: resolve with the one modified not earlier
            Snapshot snapshot = openResult.getSnapshot();
            Snapshot conflictingSnapshot = openResult.getConflictingSnapshot();
            // On equal times the first snapshot is kept.
            Snapshot chosen = snapshot.getMetadata().getLastModifiedTimestamp() >= conflictingSnapshot.getMetadata().getLastModifiedTimestamp() ? snapshot : conflictingSnapshot;
            // The call blocks until the service replies; its result is not inspected, and no
            // progress is restored in this pass.
            Games.Snapshots.resolveConflict(this.owner.instruction.apiClient, openResult.getConflictId(), chosen).await();
        } else {
            // Any failure other than the conflict status ends here, without setting the loaded
            // flag or touching the database.
            this.owner.instruction.refreshUserInfo();
        }
    }

    final GameSyncTask owner;
}
