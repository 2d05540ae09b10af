// Stand-in for Google Play Services: an API's client (j), as plus/d.java builds it.
package com.google.android.gms.common.api;

public interface j {
}
