// Stand-in for Google Play Services ads: an ad request as the code names it (d_2).
package com.google.android.gms.ads;

public class d_2 {
    // the emulator's test-device id
    public static final String a = "emulator";
}
