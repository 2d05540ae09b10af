// Stand-in for Google Play Services: a result callback as the code names it (x).
package com.google.android.gms.common.api;

public interface x {
    void a(w result);
}
