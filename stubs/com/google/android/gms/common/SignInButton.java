// Stand-in for Google Play Services: the sign-in button, a plain FrameLayout.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws nothing here, unlike the library's button.
 */
public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
