// Stand-in for Google Play Services: a plus session, as the first commit's plus/d.java builds it.
package com.google.android.gms.plus.internal;

public class PlusSession {
    public PlusSession(String accountName, String[] scopes, String[] visibleActivities, String[] requiredFeatures, String packageForAuth, String callingPackage, String applicationName, PlusCommonExtras extras) {
    }
}
