// Stand-in for the Appodeal ad SDK (not served here): no ad ever loads.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MrecView extends FrameLayout {
    public MrecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
