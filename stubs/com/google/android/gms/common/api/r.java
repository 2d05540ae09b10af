// Stand-in for Google Play Services: the connection callbacks as the code names them (r).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r {
    // connected
    void a(Bundle connectionHint);

    // connection suspended
    void a(int cause);
}
