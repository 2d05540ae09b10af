// Stand-in for Google Play Services ads: an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
