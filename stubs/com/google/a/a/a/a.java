// Stand-in for the games sign-in base activity (a): b() signs in through the stand-in client and then calls a().
package com.google.a.a.a;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

public abstract class a extends Activity {
    // signed in
    public abstract void a();

    // user-started sign-in
    public void b() {
        GoogleApiClient.signedIn = true;
        new q(this).a(new r() {
            @Override
            public void a(Bundle connectionHint) {
                a.this.a();
            }

            @Override
            public void a(int cause) {
            }
        }).b().e();
    }
}
