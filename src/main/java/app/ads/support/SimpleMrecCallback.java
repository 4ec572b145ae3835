/*
 * MREC load callback that calls Appodeal.show for the MREC type as soon as a load finishes,
 * whether or not it was a precache, on the activity given at construction.
 */
package app.ads.support;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MrecCallbacks;

/**
 * Shows the Appodeal MREC of the completion dialog once it has loaded.
 */
public class SimpleMrecCallback implements MrecCallbacks {
    private final Activity activity;

    public SimpleMrecCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMrecLoaded(boolean isPrecache) {
        Appodeal.show(activity, Appodeal.MREC);
    }
}
