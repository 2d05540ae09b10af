// Stand-in for Google Play Services: the drive API and scope as the code names them (a.f, a.c).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class a {
    public static final Api f = Drive.API;
    public static final Scope c = Drive.SCOPE_APPFOLDER;
}
