/*
 * Starts two Play Games snapshot loads, one for the coins backup and one for completeness, and
 * leaves the rest to callbacks. The callbacks receive this task so they can reach the
 * instruction's API client and fields.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.AsyncTask;

import com.pelnelio.Classes.AchievementIds;
import com.google.android.gms.games.Games;

/**
 * Background task to fetch game backup.
 */
final class GameSyncTask extends AsyncTask {

    final AfterRegisteratinInstruction instruction;

    GameSyncTask(final AfterRegisteratinInstruction instruction) {
        this.instruction = instruction;

    }

    /**
     * Executes the background task.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Passing false stops open from creating a missing snapshot. Both calls return at once, so
        // true is returned before any result arrives.
        Games.Snapshots.open(
                instruction.apiClient,
                AchievementIds.coinsColumn, false).setResultCallback(
                new SnapshotOpenCallback(this));
        Games.Snapshots.open(
                instruction.apiClient,
                AchievementIds.completenessKey, false)
                .setResultCallback(new SnapshotLoadCallback(this));

        return true;
    }

}
