// Stand-in for Google Play Services ads: an ad listener.
package com.google.android.gms.ads;

public class AdListener {
    // ad closed
    public void a() {
    }
}
