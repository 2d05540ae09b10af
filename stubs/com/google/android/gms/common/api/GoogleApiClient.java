// Stand-in for Google Play Services: the client; connecting succeeds, on the main looper, once the player has signed in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    // whether the player has signed in (BaseGameActivity.beginUserInitiatedSignIn()) and not signed out since, for this process
    public static boolean signedIn;

    // the context the client was built with; the games intents are made from it
    public final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener onConnectionFailedListener;
    private boolean connected;

    GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.onConnectionFailedListener = onConnectionFailedListener;
    }

    /**
     * Each call posts a fresh attempt, so a second connect() repeats onConnected(); the library
     * does nothing while already connected or connecting.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    // a player who has not signed in can't connect: the failure has no resolution
                    if (onConnectionFailedListener != null)
                        onConnectionFailedListener.onConnectionFailed(new ConnectionResult());
                    return;
                }
                connected = true;
                if (connectionCallbacks != null)
                    connectionCallbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener onConnectionFailedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A later call replaces the earlier callbacks here, whereas the library's builder keeps
         * every one added; the same holds for the failure listener below.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.onConnectionFailedListener = listener;
            return this;
        }

        /**
         * Ignored here; the library's build() throws unless at least one API has been added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, connectionCallbacks, onConnectionFailedListener);
        }
    }
}
