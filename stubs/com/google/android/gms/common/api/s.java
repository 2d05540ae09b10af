// Stand-in for Google Play Services: the connection-failed listener as the code names it (s).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface s {
    void a(ConnectionResult result);
}
