// Stand-in for Google Play Services: a scope the client builder takes.
package com.google.android.gms.common.api;

public final class Scope {
}
