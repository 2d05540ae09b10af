// Stand-in for Google Play Services: the +1 button, a plain FrameLayout.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows no +1 button, unlike the library's view.
 */
public class PlusOneButton extends FrameLayout {
    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // nothing more
    public void initialize(String url, int activityRequestCode) {
    }
}
