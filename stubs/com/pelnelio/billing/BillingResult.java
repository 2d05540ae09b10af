// Stand-in for the store's billing service: the outcome of a billing call (response 0 is success).
package com.pelnelio.billing;

public class BillingResult {
    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
