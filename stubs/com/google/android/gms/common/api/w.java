// Stand-in for Google Play Services: a call's result as the code names it (w).
package com.google.android.gms.common.api;

public interface w {
}
