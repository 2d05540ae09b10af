// Stand-in for Google Play Services: the plus API as the code names it (c), for the client builder.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class c {
    public static final Api c = new Api();
}
