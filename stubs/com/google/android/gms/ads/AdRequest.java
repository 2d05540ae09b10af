// Stand-in for Google Play Services ads: an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    // the emulator's test-device id
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        /**
         * Arguments are ignored here, unlike the library's builder, which records them.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
