// Stand-in for Google Play Services: the drive API and app-folder scope, for the client builder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api();
    public static final Scope SCOPE_APPFOLDER = new Scope();
}
