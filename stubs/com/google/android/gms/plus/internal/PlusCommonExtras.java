// Stand-in for Google Play Services: plus extras, as the first commit's plus/d.java builds them.
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
}
