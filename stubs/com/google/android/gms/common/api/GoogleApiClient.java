// Stand-in for Google Play Services: the client; connecting succeeds, on the main looper, once the player has signed in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient extends p {
    // whether the player has signed in (com.google.a.a.a.a.b()) and not signed out since, for this process
    public static boolean signedIn;

    private final r callbacks;
    private final ConnectionCallbacks connectionCallbacks;
    private final s failedListener;
    private final OnConnectionFailedListener onConnectionFailedListener;
    private boolean connected;

    GoogleApiClient(Context context, r callbacks, ConnectionCallbacks connectionCallbacks, s failedListener,
            OnConnectionFailedListener onConnectionFailedListener) {
        super(context);
        this.callbacks = callbacks;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
        this.onConnectionFailedListener = onConnectionFailedListener;
    }

    @Override
    public void e() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    // a player who has not signed in can't connect: the failure has no resolution
                    if (failedListener != null)
                        failedListener.a(new ConnectionResult());
                    if (onConnectionFailedListener != null)
                        onConnectionFailedListener.onConnectionFailed(new ConnectionResult());
                    return;
                }
                connected = true;
                if (callbacks != null)
                    callbacks.a((Bundle) null);
                if (connectionCallbacks != null)
                    connectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public void g() {
        connected = false;
    }

    @Override
    public boolean i() {
        return connected;
    }

    public void connect() {
        e();
    }

    public void disconnect() {
        g();
    }

    public boolean isConnected() {
        return i();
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

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.onConnectionFailedListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, null, connectionCallbacks, null, onConnectionFailedListener);
        }
    }
}
