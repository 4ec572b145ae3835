/*
 * Asks Appodeal to cache native ads, then binds the first ad it already holds to the given view in
 * one synchronous pass. Ads that arrive after this call are never bound, because nothing here
 * listens for them.
 */
package app.ads.support;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

import java.util.List;

/**
 * Appodeal path of the screens' native ad: asks Appodeal for a native ad and binds it to the view
 * when there is one.
 */
public final class AppodealNativeLoader {
    public static void load(Activity activity, NativeAdViewContentStream view) {
        Appodeal.cache(activity, Appodeal.NATIVE);
        List<NativeAd> ads = Appodeal.getNativeAds(1);
        // An empty list leaves the view as it was, and only the first ad is used.
        if (!ads.isEmpty()) {
            view.setNativeAd(ads.get(0));
        }
    }
}
