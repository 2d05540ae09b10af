// Stand-in for Google Play Services: the client; connecting always succeeds, on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient extends p {
    private final r callbacks;
    private final ConnectionCallbacks connectionCallbacks;
    private boolean connected;

    GoogleApiClient(Context context, r callbacks, ConnectionCallbacks connectionCallbacks) {
        super(context);
        this.callbacks = callbacks;
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public void e() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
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

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, null, connectionCallbacks);
        }
    }
}
