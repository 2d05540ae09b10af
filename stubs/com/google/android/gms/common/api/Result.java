// Stand-in for Google Play Services: a call's result.
package com.google.android.gms.common.api;

public interface Result {
}
