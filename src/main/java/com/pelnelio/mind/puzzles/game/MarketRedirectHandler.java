/*
 * Handles messages for the List screen's rating prompt. Message 1 records a rating count in
 * preferences and sends the user to the app's store page for a result. It tries a market link
 * first and, if starting that throws, the web store address. Any other message closes the screen
 * when its ratePromptShown flag is 1. Every path returns true, so the message always counts as
 * handled.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;

final class MarketRedirectHandler implements Handler.Callback {
    MarketRedirectHandler(List list) {
        this.owner = list;
    }

    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            this.owner.prefs.edit().putInt(PrefKeys.RATE_COUNT, 1).commit();
            try {
                List list;
                this.owner.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mind.puzzles.brainiac_re")), this.owner.rateRequestCode);
                list = this.owner;
                if (list.signedIn) {
                    // RATE_COUNT was committed as 1 just above, so for a signed-in user count
                    // becomes 2 here.
                    int count = 1 + list.prefs.getInt(PrefKeys.RATE_COUNT, 0);
                    list.prefs.edit().putInt(PrefKeys.RATE_COUNT, count).commit();
                }
                try {
                    // When isConnected() is false the store page is opened a second time.
                    if (list.apiClient.isConnected()) {
                        int requestCode = list.gamesRequestCode;
                    } else {
                        list.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mind.puzzles.brainiac_re")), list.rateRequestCode);
                    }
                    return true;
                }
                catch (Exception exception) {
                    // no market app: fall back to the web store page
                    try {
                        list.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mind.puzzles.brainiac")), list.rateRequestCode);
                        return true;
                    }
                    catch (Exception exception2) {
                    }
                }
            }
            catch (Exception exception) {
                // no market app on the first launch: fall back to the web store page
                try {
                    this.owner.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mind.puzzles.brainiac")), this.owner.rateRequestCode);
                }
                catch (Exception exception2) {
                }
                // Returns true even when the web fallback also throws; that second failure is
                // silently dropped.
                return true;
            }
        } else if (this.owner.ratePromptShown == 1) {
            // Reached for any message other than 1; if the flag is not 1, the message is just
            // consumed.
            this.owner.finish();
        }
        return true;
    }

    final List owner;
}
