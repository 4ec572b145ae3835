/*
 * Test helpers shared by the screen tests. menu starts the launcher entry, and open clicks a menu
 * button and builds the screen from the intent that click started. googleAds stores the flag that
 * selects the Google ad path, and localImages replaces Picasso's singleton so that image loads
 * answer with a local bitmap and are recorded in asked. googleAds must run before the screen is
 * created, and localImages before any screen loads images. idleUntil drives the main looper for
 * screens that work in the background.
 */
package com.obroria.newaddonmcpemodmaps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import app.ads.support.AdKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Test helper: opens the screens as the app joins them, and keeps Picasso on this machine. */
final class Screens {
    /** The image addresses Picasso was asked for. */
    static final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Picasso accepts a singleton only once per process, so the replacement is installed once per
     * JVM and this flag skips later calls.
     */
    private static boolean localImages;

    /** The manifest's launcher entry, started. */
    static ManagerMod menu() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // launch would.
        return Robolectric.buildActivity(ManagerMod.class, launch).setup().get();
    }

    /** Clicks a menu button and starts the screen it asks for. */
    static <T extends Activity> T open(ManagerMod menu, int button, Class<T> screen) {
        menu.findViewById(button).performClick();
        // The screen is built from the exact intent the click started, so the extras the menu put
        // on it reach the screen.
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Selects the Google ad path, as a stored flag would. */
    static void googleAds() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(AdKeys.mainsee.key, "true").commit();
    }

    /** Picasso answers http(s) with a small local bitmap, once per JVM, with no memory cache. */
    static void localImages() {
        if (localImages) return;
        RequestHandler handler = new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // A prefix match on "http" covers both http and https addresses.
                return data.uri.getScheme().startsWith("http");
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                // Picasso calls load off the main thread while tests read asked on it, so asked is
                // a CopyOnWriteArrayList.
                asked.add(request.uri.toString());
                // Every address gets the same 4×4 ARGB bitmap, reported as loaded from the
                // network.
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        };
        // With Cache.NONE every request reaches load and is recorded, instead of a later screen
        // getting a cached bitmap.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .memoryCache(Cache.NONE).addRequestHandler(handler).build());
        localImages = true;
    }

    /** Runs the main looper, in real and in Robolectric time, until done (20 s at most). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 50 ms real sleep make 20 s. Each round also advances Robolectric's
        // clock by 100 ms, so delayed posts run too. On timeout it returns quietly and leaves the
        // check to the caller.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
