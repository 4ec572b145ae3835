/*
 * Information screen that loads four guide images from remote addresses into fixed image views,
 * then places ads according to the stored switch. When the switch string is exactly "true", it
 * loads a Google native ad into the my_template view and a large banner into bannerContainer.
 * Otherwise it passes nativeAdStream to AppodealNativeLoader.
 */
package com.obroria.newaddonmcpemodmaps;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;

import app.ads.support.AdKeys;
import app.ads.support.AppodealNativeLoader;

public class MainSetups extends AppCompatActivity {
    public LinearLayout nativeInfoContainer;
    public FrameLayout bannerContainer, rectangleBannerContainer;
    public TemplateView templateView;
    public NativeAdViewContentStream nativeAdStream;
    /**
     * Set in onCreate from the same preference key the other screens read.
     */
    public Boolean useGoogleAds;

    /**
     * Binds the loaded native ad to my_template with a default style. The outer container's
     * visibility is driven separately by the listener in onCreate.
     */
    public void showNativeAd(UnifiedNativeAd n) {
        templateView = findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        templateView.setStyles(styles);
        templateView.setNativeAd(n);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below.
        setContentView(R.layout.mainacti);
        bannerContainer = findViewById(R.id.banner_info);
        nativeInfoContainer = findViewById(R.id.mainNativeInfo);
        rectangleBannerContainer = findViewById(R.id.infoRecatngleBanner);
        nativeAdStream = findViewById(R.id.appotivate);
        // img //
        String firstImg = "http://dl.dropboxusercontent.com/s/" + "l1wiep856u79hu3/first_img.png?dl=0";
        String secondImg = "http://dl.dropboxusercontent.com/s/" + "eltv4fp8xt9lysr/second_img.png?dl=0";
        String thirdImg = "http://dl.dropboxusercontent.com/s/" + "t9wj266xwdu71cx/third_img.png?dl=0";
        String lastImg = "http://dl.dropboxusercontent.com/s/" + "ob10qzwk7wkpqsh/lest_img.png?dl=0";
        // Each address pairs with one view in order: first, second, third, last.
        ImageView imageViewFirstImg = findViewById(R.id.first_img);
        ImageView imageViewSecondImg = findViewById(R.id.socond_img);
        ImageView imageViewThirdImg = findViewById(R.id.third_img);
        ImageView imageViewLastImg = findViewById(R.id.last_img);
        // Picasso loads each image asynchronously. With a null callback, failures leave the view
        // unchanged and are not reported.
        Picasso.get().load(firstImg).into(imageViewFirstImg, null);
        Picasso.get().load(secondImg).into(imageViewSecondImg, null);
        Picasso.get().load(thirdImg).into(imageViewThirdImg, null);
        Picasso.get().load(lastImg).into(imageViewLastImg, null);
        // Only the exact string "true" selects Google ads. An absent key yields the empty default
        // and the Appodeal path.
        useGoogleAds = PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainsee.key, "").equals("true");
        if (useGoogleAds) {
            String key_admob = PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_nativ.key, "");
            //for advert info
            AdLoader adLoader = new AdLoader.Builder(this, key_admob).forUnifiedNativeAd(MainSetups.this::showNativeAd)
                    .withAdListener(new AdListener() {
                        public void onAdImpression() {
                            nativeInfoContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            nativeInfoContainer.setVisibility(View.GONE);
                        }

                    }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            //for Banner
            AdView adView = new AdView(this);
            // Same banner unit key that MainActiv uses for its smart banner, but this screen asks
            // for LARGE_BANNER size.
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_ban.key, ""));
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            adView.loadAd(adRequestBanner);
            bannerContainer.addView(adView);
        } else {
            // The Appodeal path sets up only the native stream; no banner is added.
            AppodealNativeLoader.load(this, nativeAdStream);
        }


    }
}
