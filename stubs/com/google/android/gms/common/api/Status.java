// Stand-in for Google Play Services: a call's status (0 is success).
package com.google.android.gms.common.api;

public final class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        // Only 0 counts here; the library also treats negative codes as success.
        return code == 0;
    }

    public int getStatusCode() {
        return code;
    }
}
