// Stand-in for Google Play Services: the plus API, for the client builder.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
    public static final Api API = new Api();
}
