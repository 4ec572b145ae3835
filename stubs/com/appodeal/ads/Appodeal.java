// Stand-in for the Appodeal ad SDK (not served here): no ad ever loads.
package com.appodeal.ads;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int MREC = 2;
    public static final int NATIVE = 4;

    public static void cache(Activity activity, int adTypes) {
    }

    /**
     * Always false, unlike Appodeal, which reports whether an ad of these types is loaded.
     */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    /** Shows nothing, as nothing is loaded. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return Collections.emptyList();
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static void setMrecViewId(int viewId) {
    }

    public static void setMrecCallbacks(MrecCallbacks callbacks) {
    }
}
