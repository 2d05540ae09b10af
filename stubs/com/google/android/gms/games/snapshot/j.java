// Stand-in for Google Play Services: an open-snapshot result as the code names it (j).
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Status;

public interface j {
    // status
    Status b();

    // snapshot
    Snapshot c();

    // conflict id
    String d();

    // conflicting snapshot
    Snapshot e();
}
