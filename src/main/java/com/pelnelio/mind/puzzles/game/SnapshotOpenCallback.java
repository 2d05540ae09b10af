package com.pelnelio.mind.puzzles.game;

import android.content.ContentValues;
import android.util.Log;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;

/**
 * Fetch a backup from a previously saved game, from a specified game backup
 * slot.
 */
final class SnapshotOpenCallback implements
        ResultCallback {

    final GameSyncTask task;

    SnapshotOpenCallback(final GameSyncTask task) {
        this.task = task;
    }

    /**
     * When the status is a success, the backup flag is stored, a dialog is shown and the coin count is
     * restored. Otherwise, status 4004 resolves a conflict and any other status only refreshes the
     * user info.
     */
    @Override
    public void onResult(Result result) {
        Snapshots.OpenSnapshotResult cloudSnapshotResult = (Snapshots.OpenSnapshotResult) result;
        if (cloudSnapshotResult.getStatus().isSuccess()) {
            try {

                // Committed before the contents are read, so backupFound stays true even if the
                // IOException path is taken.
                task.instruction.prefs.edit()
                        .putBoolean(PrefKeys.backupFound, true)
                        .commit();
                Snapshot s = cloudSnapshotResult.getSnapshot();
                byte[] gameSnapShotBytes = s.getSnapshotContents().readFully();
                try {

                    // A failure to show the dialog is only logged, so the restore below still
                    // runs.
                    GameUtils
                            .showMessageDialog(
                                    task.instruction,
                                    task.instruction
                                            .getString(R.string.back_up_found_header),
                                    task.instruction
                                            .getString(R.string.back_up_found_subject));
                } catch (Exception e) {
                    Log.d("Leaked Window: ", e.getMessage());
                }

                // Decoded with the platform default charset and treated as coin-count text.
                String backupCoinsCount = new String(gameSnapShotBytes);
                // Only non-blank contents are restored; an empty or whitespace-only snapshot
                // leaves the local coins unchanged.
                if (!backupCoinsCount.trim().equalsIgnoreCase(
                        "")
                        && !backupCoinsCount
                                .equalsIgnoreCase("")) {
                    ContentValues values = new ContentValues();
                    values.put("coinscount",
                            backupCoinsCount);

                    task.instruction.dbHelper.update(
                            "coins", values, "");

                    // Update user type.
                    CoinsManager coinManager = new CoinsManager(
                            task.instruction);

                    // The rank is computed from the count read back from the database, not from
                    // the snapshot text.
                    String coinsCount = CoinsManager
                            .getCoinsCount(task.instruction.dbHelper);
                    // A non-int stored count throws NumberFormatException, which is not caught
                    // here because only IOException is.
                    int currentCoinCount = Integer
                            .parseInt(coinsCount);
                    String userType = coinManager.getRankName(
                            currentCoinCount);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_type",
                            userType);
                    task.instruction.dbHelper.update(
                            "type", contentValues, "");
                    task.instruction.refreshUserInfo();

                    task.instruction.instruct1Text.setText(task.instruction
                            .getString(R.string.after_reg_cctext_backup)
                            + " "
                            + currentCoinCount);

                }

            } catch (IOException e) {

            }

        } else {
            int status = cloudSnapshotResult.getStatus().getStatusCode();
            // 4004: the snapshot is in conflict with another version.
            if (status == 4004) {
                // Keeps whichever snapshot has the later modification time, and the current one on a
                // tie. The resolved snapshot is not read on this path.
                Snapshot mSnapshot = cloudSnapshotResult.getSnapshot();
                Snapshot mConflictSnapshot = cloudSnapshotResult
                        .getConflictingSnapshot();

                // Resolve the conflict by keeping one of the two snapshots.
                Snapshot mResolvedSnapshot = mSnapshot
                        .getMetadata().getLastModifiedTimestamp() >= mConflictSnapshot
                        .getMetadata().getLastModifiedTimestamp() ? mSnapshot
                        : mConflictSnapshot;

                Games.Snapshots.resolveConflict(task.instruction.apiClient,
                        cloudSnapshotResult.getConflictId(),
                        mResolvedSnapshot).await();
            } else {
                // Any status other than 4004 leaves local data as it is.
                task.instruction.refreshUserInfo();
            }

        }

    }
}
