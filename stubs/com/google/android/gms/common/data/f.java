// Stand-in for Google Play Services: the data interface (f) that plus/a/a/a.java extends.
package com.google.android.gms.common.data;

public interface f<T> {
}
