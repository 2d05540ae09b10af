// Stand-in for Google Play Services: a connection failure (the player has not signed in); none has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    /**
     * Always false here, unlike the library, where some failures carry a resolution.
     */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
