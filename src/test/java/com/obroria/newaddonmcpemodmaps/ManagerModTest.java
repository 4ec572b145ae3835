/*
 * Robolectric tests of the launcher menu, ManagerMod. They check that its five buttons show and
 * that startUs and activeMe start MainActiv and MainSetups, also on the Google path.
 * checkPermission must run TedPermissionActivity for write storage and toast the grant, or the
 * denial once the refusal dialog is closed. Share and privacy must start their intents. Each test
 * clicks a button and reads the intent that click started from the activity's shadow.
 */
package com.obroria.newaddonmcpemodmaps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerModTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so consecutive clicks each
     * get their own intent.
     */
    private static Intent click(ManagerMod menu, int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launcherEntryShowsTheMenuWithItsFiveButtons() {
        // The manifest's launcher entry must resolve to ManagerMod, the class that Screens.menu
        // starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ManagerMod.class.getName(), launch.getComponent().getClassName());
        ManagerMod menu = Screens.menu();
        for (int id : new int[]{R.id.startUs, R.id.activeMe, R.id.checkPermission, R.id.shareUs, R.id.pPolicy}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
    }

    @Test
    public void startAndInfoOpenTheirScreensWhenNoInterstitialIsLoaded() {
        ManagerMod menu = Screens.menu();
        // No interstitial is ever loaded here, so each button starts its screen directly.
        assertEquals(MainActiv.class.getName(), click(menu, R.id.startUs).getComponent().getClassName());
        assertEquals(MainSetups.class.getName(), click(menu, R.id.activeMe).getComponent().getClassName());
    }

    @Test
    public void startOnTheGooglePathOpensTheActivationScreen() {
        // The flag is stored before menu() creates the activity, because useGoogleAds is read from
        // it then.
        Screens.googleAds();
        ManagerMod menu = Screens.menu();
        assertTrue(menu.useGoogleAds);
        assertEquals(MainActiv.class.getName(), click(menu, R.id.startUs).getComponent().getClassName());
    }

    private TedPermissionActivity askForStorage(ManagerMod menu) {
        // The click's intent carries the request's extras, so building TedPermissionActivity from
        // it lets onCreate read the permissions and deny message.
        Intent ask = click(menu, R.id.checkPermission);
        TedPermissionActivity activity = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        // WRITE is not granted yet, so onCreate requests exactly that one permission.
        assertArrayEquals(new String[]{WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The first-request flag in PREFS_NAME_PERMISSION must already be false by the time the
        // request starts.
        assertFalse(app.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).getBoolean("IS_FIRST_REQUEST_" + WRITE, true));
        return activity;
    }

    @Test
    public void checkPermissionReportsTheGrant() {
        TedPermissionActivity ask = askForStorage(Screens.menu());
        // TedPermissionActivity rechecks each permission itself and ignores the results array, so
        // the shadow grant is what makes this a grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // Nothing is left ungranted, so the listener is popped and its grant runs at once, with no
        // dialog.
        ask.onRequestPermissionsResult(10, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void checkPermissionShowsTheRefusalThenReportsIt() {
        TedPermissionActivity ask = askForStorage(Screens.menu());
        // WRITE stays ungranted and a deny message is set, so the dialog comes before any report
        // or toast.
        ask.onRequestPermissionsResult(10, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you reject permission"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reports through the listener, and the toast is posted on the main
        // looper, so the looper has to run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The denied permissions appear in the toast as a list, inside brackets.
        assertEquals("Permission Denied\n[" + WRITE + "]", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void shareOffersTheAppNameAndStoreAddress() {
        ManagerMod menu = Screens.menu();
        Intent chooser = click(menu, R.id.shareUs);
        // Share wraps an ACTION_SEND intent in a chooser; the inner intent travels in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(menu.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.obroria.newaddonmcpemodmaps",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensItsAddress() {
        Intent view = click(Screens.menu(), R.id.pPolicy);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://policy.example/privacy-policy.html", view.getDataString());
    }
}
