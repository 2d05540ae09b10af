// Stand-in for Google Play Services ads: the ad request builder as the code names it (e_2).
package com.google.android.gms.ads;

public class e_2 {
    // add test device
    public e_2 b(String deviceId) {
        return this;
    }

    // build
    public d_2 a() {
        return new d_2();
    }
}
