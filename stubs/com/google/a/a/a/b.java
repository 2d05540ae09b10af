// Stand-in for the games sign-in helper (b): resolves a connection failure and answers whether it could.
package com.google.a.a.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p;

public final class b {
    public static boolean a(Activity activity, p client, ConnectionResult result, int requestCode, String errorMessage) {
        if (!result.a())
            return false;
        try {
            result.a(activity, requestCode);
            return true;
        } catch (IntentSender.SendIntentException e) {
            client.e();
            return false;
        }
    }
}
