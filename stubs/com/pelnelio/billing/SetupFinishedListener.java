// Stand-in for the store's billing service: told when billing setup ends.
package com.pelnelio.billing;

public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
