package game.pelnelio.match;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.games.c.n;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fills screen.historyRows from the entries in the result passed to a().
 */
final class LeaderboardCallback implements x {
    final MIScreen screen;

    LeaderboardCallback(MIScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void a(w result) {
        Iterator<com.google.android.gms.games.c.e> iterator = ((n) result).c().iterator();
        while (true) {
            com.google.android.gms.games.c.e entry;
            if (!iterator.hasNext()) {
                return;
            }
            HashMap row = new HashMap<>();
            entry = iterator.next();
            row.put("name", entry.h());
            row.put("rank", "" + entry.d());
            row.put("score", entry.c());
            screen.historyRows.add(row);
            // Reset on every row to the first row's score, so it ends showing row 0. An empty
            // result leaves it unchanged, and rows build up across calls.
            screen.bestMiValueText.setText(screen.historyRows.get(0).get("score"));
        }
    }
}
