// Stand-in for Google Play Services: a call's result (the same thing as w).
package com.google.android.gms.common.api;

public interface Result extends w {
}
