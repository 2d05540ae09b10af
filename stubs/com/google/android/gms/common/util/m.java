// Stand-in for Google Play Services: scope helper (m), as plus/d.java calls it.
package com.google.android.gms.common.util;

import java.util.Collection;

public final class m {
    public static String[] a(Collection<String> scopes) {
        return scopes.toArray(new String[0]);
    }
}
