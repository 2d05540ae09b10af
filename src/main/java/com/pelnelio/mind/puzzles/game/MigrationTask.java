/*
 * Copies the locally stored coin count and six progress values into two cloud saved-game snapshots
 * on a background thread. doInBackground reads the coins string and the first row of six progress
 * columns from the database. It turns each progress value into four bytes and packs them into a
 * 24-byte buffer. It then opens the coins snapshot and writes and commits the coin bytes, and only
 * afterwards opens and writes the progress snapshot. It returns false when either open fails, and
 * true once both commits have been awaited.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.AsyncTask;
import android.util.Log;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.database.GameConstants;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.HashMap;

final class MigrationTask extends AsyncTask {
    MigrationTask(List list) {
        super();
        this.owner = list;
    }

    /**
     * The await() calls block until each request completes, so this method must stay off the main
     * thread.
     */
    protected final Object doInBackground(Object[] params) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this.owner);
        new CoinsManager(this.owner);
        // The count is kept as the string the helper returns and is later written as its raw
        // bytes, not as a four-byte integer.
        String coins = CoinsManager.getCoinsCount(databaseHelper);
        // Each query selects one column from the whole table, but only the first returned row is
        // read below; an empty table makes get(0) throw.
        ArrayList<HashMap<String, String>> firstRows = databaseHelper.query("select " + GameConstants.PROGRESS_FIRST + " from " + GameConstants.PROGRESS_TABLE, null);
        ArrayList<HashMap<String, String>> secondRows = databaseHelper.query("select " + GameConstants.PROGRESS_SECOND + " from " + GameConstants.PROGRESS_TABLE, null);
        ArrayList<HashMap<String, String>> thirdRows = databaseHelper.query("select " + GameConstants.PROGRESS_THIRD + " from " + GameConstants.PROGRESS_TABLE, null);
        ArrayList<HashMap<String, String>> fourthRows = databaseHelper.query("select " + GameConstants.PROGRESS_FOURTH + " from " + GameConstants.PROGRESS_TABLE, null);
        ArrayList<HashMap<String, String>> fifthRows = databaseHelper.query("select " + GameConstants.PROGRESS_FIFTH + " from " + GameConstants.PROGRESS_TABLE, null);
        ArrayList<HashMap<String, String>> sixthRows = databaseHelper.query("select " + GameConstants.PROGRESS_SIXTH + " from " + GameConstants.PROGRESS_TABLE, null);
        // String.getBytes() encodes with the platform default charset; a count of "150" becomes
        // three bytes, one per digit.
        byte[] coinBytes = coins.getBytes();
        // Integer.parseInt throws NumberFormatException if a stored value is null or is not a
        // decimal integer.
        Integer firstValue = Integer.parseInt(firstRows.get(0).get(GameConstants.PROGRESS_FIRST));
        Integer secondValue = Integer.parseInt(secondRows.get(0).get(GameConstants.PROGRESS_SECOND));
        Integer thirdValue = Integer.parseInt(thirdRows.get(0).get(GameConstants.PROGRESS_THIRD));
        Integer fourthValue = Integer.parseInt(fourthRows.get(0).get(GameConstants.PROGRESS_FOURTH));
        Integer sixthValue = Integer.parseInt(sixthRows.get(0).get(GameConstants.PROGRESS_SIXTH));
        Integer fifthValue = Integer.parseInt(fifthRows.get(0).get(GameConstants.PROGRESS_FIFTH));
        byte[] firstBytes = List.intToBytes(firstValue);
        byte[] secondBytes = List.intToBytes(secondValue);
        byte[] thirdBytes = List.intToBytes(thirdValue);
        byte[] fourthBytes = List.intToBytes(fourthValue);
        byte[] sixthBytes = List.intToBytes(sixthValue);
        byte[] fifthBytes = List.intToBytes(fifthValue);
        // six 4-byte values laid out one after another
        byte[] progressBytes = new byte[24];
        // Value n (counting from 0) occupies bytes 4n to 4n+3, so the fifth value lands at 16–19
        // and the sixth at 20–23; SnapshotLoadCallback splits its data at these same offsets.
        progressBytes[0] = firstBytes[0];
        progressBytes[1] = firstBytes[1];
        progressBytes[2] = firstBytes[2];
        progressBytes[3] = firstBytes[3];
        progressBytes[4] = secondBytes[0];
        progressBytes[5] = secondBytes[1];
        progressBytes[6] = secondBytes[2];
        progressBytes[7] = secondBytes[3];
        progressBytes[8] = thirdBytes[0];
        progressBytes[9] = thirdBytes[1];
        progressBytes[10] = thirdBytes[2];
        progressBytes[11] = thirdBytes[3];
        progressBytes[12] = fourthBytes[0];
        progressBytes[13] = fourthBytes[1];
        progressBytes[14] = fourthBytes[2];
        progressBytes[15] = fourthBytes[3];
        progressBytes[16] = fifthBytes[0];
        progressBytes[17] = fifthBytes[1];
        progressBytes[18] = fifthBytes[2];
        progressBytes[19] = fifthBytes[3];
        progressBytes[20] = sixthBytes[0];
        progressBytes[21] = sixthBytes[1];
        progressBytes[22] = sixthBytes[2];
        progressBytes[23] = sixthBytes[3];
        // Passing true creates the snapshot when none exists under that name.
        Snapshots.OpenSnapshotResult coinsResult = (Snapshots.OpenSnapshotResult) Games.Snapshots.open(this.owner.apiClient, AchievementIds.coinsColumn, true).await();
        if (!coinsResult.getStatus().isSuccess()) {
            Log.w("TAG", "Could not open Snapshot for migration.");
            return false;
        }
        Snapshot snapshot = coinsResult.getSnapshot();
        snapshot.getSnapshotContents().writeBytes(coinBytes);
        // The change is built from the snapshot's current metadata, so the commit carries that
        // metadata over along with the new contents.
        SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().fromMetadata(snapshot.getMetadata()).build();
        Games.Snapshots.commitAndClose(this.owner.apiClient, snapshot, change).await();
        // Reached only after the coins commit has returned; if this open fails, the coins snapshot
        // stays written, yet the task still returns false.
        Snapshots.OpenSnapshotResult progressResult = (Snapshots.OpenSnapshotResult) Games.Snapshots.open(this.owner.apiClient, AchievementIds.completenessKey, true).await();
        if (!progressResult.getStatus().isSuccess()) {
            Log.w("TAG", "Could not open Snapshot for migration.");
            return false;
        }
        Snapshot snapshot2 = progressResult.getSnapshot();
        snapshot2.getSnapshotContents().writeBytes(progressBytes);
        SnapshotMetadataChange change2 = new SnapshotMetadataChange.Builder().fromMetadata(snapshot2.getMetadata()).build();
        Games.Snapshots.commitAndClose(this.owner.apiClient, snapshot2, change2).await();
        return true;
    }

    final List owner;
}
