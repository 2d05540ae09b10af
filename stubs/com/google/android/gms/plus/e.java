// Stand-in for Google Play Services: plus options (e), as the first commit's plus/d.java uses them.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.Collection;

final class e {
    // visible activities
    final Collection<String> b = new ArrayList<String>();

    e(byte unused) {
    }
}
