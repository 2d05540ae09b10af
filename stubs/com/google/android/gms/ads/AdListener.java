// Stand-in for Google Play Services ads: an ad listener.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
