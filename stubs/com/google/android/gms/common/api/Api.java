// Stand-in for Google Play Services: an API the client builder takes.
package com.google.android.gms.common.api;

public final class Api {
}
