/*
 * Robolectric tests of MainSetups, opened through the menu's activeMe button. By default its four
 * images load through the local Picasso from their fixed addresses, and the banner frame stays
 * empty. With the Google flag stored, an AdView fills the banner frame and the native slot is
 * hidden once its load fails.
 */
package com.obroria.newaddonmcpemodmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainSetupsTest {
    @Before
    public void setUp() {
        Screens.localImages();
    }

    private static MainSetups open() {
        return Screens.open(Screens.menu(), R.id.activeMe, MainSetups.class);
    }

    @Test
    public void infoLoadsItsFourImages() throws InterruptedException {
        MainSetups info = open();
        List<ImageView> images = Arrays.asList(info.findViewById(R.id.first_img), info.findViewById(R.id.socond_img),
                info.findViewById(R.id.third_img), info.findViewById(R.id.last_img));
        // Picasso loads asynchronously, so the test waits until every image has a drawable before
        // checking.
        Screens.idleUntil(() -> images.stream().allMatch(image -> image.getDrawable() != null));
        for (ImageView image : images) assertNotNull(image.getDrawable());
        // containsAll rather than equality, because asked is shared across the JVM and may already
        // hold addresses from earlier screens.
        assertTrue(Screens.asked.containsAll(Arrays.asList(
                "http://dl.dropboxusercontent.com/s/l1wiep856u79hu3/first_img.png?dl=0",
                "http://dl.dropboxusercontent.com/s/eltv4fp8xt9lysr/second_img.png?dl=0",
                "http://dl.dropboxusercontent.com/s/t9wj266xwdu71cx/third_img.png?dl=0",
                "http://dl.dropboxusercontent.com/s/ob10qzwk7wkpqsh/lest_img.png?dl=0")));
        // With no stored flag the screen takes the Appodeal path, which adds no child to
        // banner_info.
        assertEquals(0, ((FrameLayout) info.findViewById(R.id.banner_info)).getChildCount());
    }

    @Test
    public void googlePathAddsTheBannerAndHidesTheEmptyNativeSlot() {
        // The flag must be stored before the screen is created, since the screen reads it while
        // starting.
        Screens.googleAds();
        MainSetups info = open();
        assertTrue(((FrameLayout) info.findViewById(R.id.banner_info)).getChildAt(0) instanceof AdView);
        // AdLoader.loadAd here reports failure with code 3 at once, and the test expects the
        // screen to answer by hiding the native slot.
        assertEquals(View.GONE, info.findViewById(R.id.mainNativeInfo).getVisibility());
    }
}
