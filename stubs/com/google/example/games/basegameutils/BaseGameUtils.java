// Stand-in for the games sign-in helper: resolves a connection failure and answers whether it could.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode,
            String errorMessage) {
        // Without a resolution no error dialog is shown here and errorMessage goes unused, unlike
        // the real helper.
        if (!result.hasResolution())
            return false;
        try {
            result.startResolutionForResult(activity, requestCode);
            return true;
        } catch (IntentSender.SendIntentException e) {
            client.connect();
            return false;
        }
    }
}
