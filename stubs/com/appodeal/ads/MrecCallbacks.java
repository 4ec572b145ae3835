// Stand-in for the Appodeal ad SDK (not served here): no ad ever loads.
package com.appodeal.ads;

public interface MrecCallbacks {
    void onMrecLoaded(boolean isPrecache);
}
