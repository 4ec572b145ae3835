/*
 * Robolectric tests of MainActiv, opened the way the menu's startUs button opens it. With storage
 * granted, pressing the download button runs a progress pass that ends in "Done!". It unpacks
 * nullresource_packs/Mermaid/manifest.json and shows a dialog whose buttons open the menu and the
 * store page, and a repeat press only toasts. Without the permission, the press asks for it with
 * request code 1, and only a granted result unpacks. setUp deletes the pack folder first, so each
 * test starts with no pack.
 */
package com.obroria.newaddonmcpemodmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** What onCreate checks, relative to the working directory (target/ under surefire). */
    private final File manifest = new File("nullresource_packs/Mermaid/manifest.json");

    @Before
    public void setUp() {
        // Picasso must be replaced before any screen loads images; after the first test in the JVM
        // this call returns at once.
        Screens.localImages();
        // Every test in the JVM shares the folder, so removing it first keeps the "File Already
        // Activate" toast from firing on a first press.
        delete(new File("nullresource_packs"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, which ends the recursion; a
        // failed delete is ignored.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    private static MainActiv open() {
        return Screens.open(Screens.menu(), R.id.startUs, MainActiv.class);
    }

    /** Presses the button and waits for the progress run to end. */
    private static void press(MainActiv activ) throws InterruptedException {
        activ.downloadButton.performClick();
        // The press runs in the background; idleUntil drives the looper until the label reads
        // "Done!", and the assert below fails if 20 s pass first.
        Screens.idleUntil(() -> "Done!".contentEquals(activ.downloadButton.getText()));
        assertEquals("Done!", activ.downloadButton.getText().toString());
    }

    @Test
    public void pressUnpacksThePackAndOffersTheNextSteps() throws InterruptedException {
        // The grant comes before the screen opens, so the press unpacks at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        MainActiv activ = open();
        press(activ);
        assertTrue(manifest.isFile());
        assertEquals("Activating 100%", activ.statusText.getText().toString());
        // No toast on the first run; the toast only appears once the pack already exists, as the
        // second press shows.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mainMenu).performClick();
        assertEquals(ManagerMod.class.getName(), shadowOf(activ).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.discover).performClick();
        Intent store = shadowOf(activ).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obroria.newaddonmcpemodmaps", store.getDataString());

        // A second screen over the same folder finds the manifest still there, so pressing it only
        // toasts.
        MainActiv later = open();
        press(later);
        assertEquals("File Already Activate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pressWithoutPermissionAsksAndTheGrantUnpacks() throws InterruptedException {
        MainActiv activ = open();
        press(activ);
        // Without the grant the press still ends in "Done!" but only requests the permission, with
        // request code 1, and writes nothing.
        assertEquals(1, shadowOf(activ).getLastRequestedPermission().requestCode);
        assertFalse(manifest.exists());
        // An empty results array counts as not granted; only the call carrying PERMISSION_GRANTED
        // unpacks the pack.
        activ.onRequestPermissionsResult(1, new String[]{WRITE}, new int[0]);
        assertFalse(manifest.exists());
        activ.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(manifest.isFile());
    }
}
