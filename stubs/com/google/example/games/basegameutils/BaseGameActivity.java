// Stand-in for the games sign-in base activity: beginUserInitiatedSignIn() signs in through the stand-in client and then calls onSignInSucceeded().
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    public abstract void onSignInSucceeded();

    public void beginUserInitiatedSignIn() {
        // Signs in with no sign-in screen, so success always follows; the library's helper can
        // also fail.
        GoogleApiClient.signedIn = true;
        new GoogleApiClient.Builder(this).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                onSignInSucceeded();
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        }).build().connect();
    }
}
