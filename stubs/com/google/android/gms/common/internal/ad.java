// Stand-in for Google Play Services: client settings (ad), as plus/d.java reads them.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Collection;

public interface ad {
    // account
    Account c();

    // required scopes
    Collection<String> f();
}
