/*
 * Activation screen that unpacks a bundled archive and shows a simulated progress run before
 * moving on. In onCreate it reads the stored ad switch and sets up either Google native, banner
 * and interstitial ads or an Appodeal native view. It also records whether a Mermaid folder
 * already exists. A click on the download button starts extraction, directly or after a storage
 * permission grant handled in onRequestPermissionsResult, then starts a worker thread that raises
 * a 0–3000 progress value in random steps. When that value reaches 3000, a completion dialog
 * offers a medium-rectangle or MREC ad and buttons to ManagerMod or the discover listener. The
 * progress field is shared between the worker thread and the UI-thread runnables it posts.
 */
package com.obroria.newaddonmcpemodmaps;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MrecView;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;

import net.lingala.zip4j.core.ZipFile;

import app.ads.support.AdKeys;
import app.ads.support.AppodealNativeLoader;
import app.ads.support.DiscoverClickListener;
import app.ads.support.SimpleMrecCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainActiv extends AppCompatActivity {
    /**
     * Loaded in onCreate on the Google path only; it stays null when the Appodeal path is chosen.
     */
    public InterstitialAd interstitialAd;
    public Button downloadButton;
    public TextView statusText;
    //Appodeal
    public NativeAdViewContentStream appodealNativeView;
    public MrecView mrecView;
    //detect file existence
    public Boolean mermaidFolderExists;
    /**
     * useGoogleAds is true only when the stored string equals "true". Any other value, including the
     * empty default, selects the Appodeal path. activated is set only after the progress loop
     * ends.
     */
    public Boolean useGoogleAds, activated;
    /**
     * Kept hidden or shown by the native ad listener: shown on impression, gone on load failure.
     */
    public LinearLayout nativeContainer;
    /**
     * Receives the smart banner that onCreate builds in code on the Google path.
     */
    public FrameLayout bannerContainer;
    public AdRequest adRequest;
    public TemplateView templateView;
    public ProgressBar progressBar;
    /**
     * Looked up inside the completion dialog each time it is built, so it refers to the latest
     * dialog's container.
     */
    public FrameLayout completeBanner;
    /**
     * Progress out of 3000. The worker thread writes it and the runnables posted to the UI thread
     * read it, so the bar and label show whatever value is current when each runnable runs.
     */
    public int progress = 0;
    /**
     * Gives the random step size of the progress loop.
     */
    public Random random;
    /**
     * Percentage shown in statusText. It is derived from progress and capped at 100.
     */
    public float progressPercent = 0.0f;
    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it requests it with
     * request code 1 and returns false, and the caller must wait for onRequestPermissionsResult.
     * The list only ever holds this one permission.
     */
    public static boolean checkStoragePermission(MainActiv activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> arrayList = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, arrayList.toArray(new String[arrayList.size()]), 1);
            return false;
        } else return true;
    }

    /**
     * AdLoader callback from onCreate that reveals the templateSecond view and binds the loaded
     * native ad to it with a default style.
     */
    public void showNativeAd(UnifiedNativeAd n) {
        templateView = findViewById(R.id.templateSecond);
        templateView.setVisibility(View.VISIBLE);
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        templateView.setStyles(styles);
        templateView.setNativeAd(n);
    }

    /**
     * Copies Mermaid.zip from assets into the cache directory, reusing the cached copy if it
     * already exists, then unpacks it. A copy failure is rethrown as a RuntimeException; an unpack
     * failure is printed and gives false.
     * It unpacks into nullresource_packs, the folder whose Mermaid subfolder onCreate checks.
     */
    public final boolean extractZipFromAssets() {
        // Create a cache file to store the ZIP file
        File zipFile = new File(getCacheDir() + "/Mermaid.zip");

        // Copy the ZIP file from assets to the cache file
        if (!zipFile.exists()) {
            try {
                InputStream inputStream = getAssets().open("Mermaid.zip");
                // The whole asset is read into one buffer sized by available() and written to the
                // cache file in a single write.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                FileOutputStream fos = new FileOutputStream(zipFile);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Unzip the ZIP file using the zip4j library
        try {
            ZipFile zip = new ZipFile(zipFile.getPath());
            if (zip.isEncrypted()) {
                zip.setPassword("");
            }
            zip.extractAll("nullresource_packs");
        } catch (Exception e) {
            e.printStackTrace();
            // Both callers ignore the return value, so a failed unpack shows only in the log.
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.mainverifyier);
        useGoogleAds = PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainsee.key, "").equals("true");
        String memImag = "http://dl.dropboxusercontent.com/s/" + "ke3mxocpoqil6do/memaid.png?dl=0";
        ImageView imageViewImagActivatePage = findViewById(R.id.imgActivatePage);
        // The header image loads asynchronously. The null callback means load failures are not
        // reported here.
        Picasso.get().load(memImag).into(imageViewImagActivatePage, null);

        //Appodeal
        appodealNativeView = findViewById(R.id.appodFinal);
        //Admob
        bannerContainer = findViewById(R.id.bannerSmartSecond);
        nativeContainer = findViewById(R.id.native_Second);

        statusText = findViewById(R.id.tvProgress);
        downloadButton = findViewById(R.id.buttonDownloadItem);
        ///////////Progress Bar ///////////
        random = new Random();
        progressBar = findViewById(R.id.pb);
        // The max of 3000 matches the worker loop's bound, so the bar is full when the loop ends.
        progressBar.setMax(3000);
        progressBar.setProgress(0);
        File fileInitial = new File("nullresource_packs/Mermaid");
        // Checked once here, before any click, so a folder created by this click's extraction does
        // not change the toast shown later in the click handler.
        mermaidFolderExists = fileInitial.isDirectory();
        // Each Google ad unit id is read from the default SharedPreferences, with an empty string
        // when the key is absent.
        if (useGoogleAds) {
            //for native ad
            String key_admob = PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_nativ.key, "");
            // showNativeAd binds the loaded ad, while this listener only toggles nativeContainer's
            // visibility.
            AdLoader adLoader = new AdLoader.Builder(this, key_admob).forUnifiedNativeAd(this::showNativeAd)
                    .withAdListener(new AdListener() {
                        public void onAdImpression() {
                            nativeContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            nativeContainer.setVisibility(View.GONE);
                        }

                    }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            //for banner
            AdView adView = new AdView(this);
            // The banner is built in code with smart size and added to bannerContainer after its
            // load has started.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_ban.key, ""));
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            adView.loadAd(adRequestBanner);
            bannerContainer.addView(adView);
            // Kept in a field and reused for the interstitial load just below.
            adRequest = new AdRequest.Builder().build();
            //for interstitial
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_inter.key, ""));
            interstitialAd.loadAd(adRequest);
        } else {
            // The Appodeal path fills only appodealNativeView; no banner or interstitial is set up
            // here.
            AppodealNativeLoader.load(this, appodealNativeView);
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // From this click, extraction starts below API 23, or on API 23+ with permission
                // already granted. When permission still has to be asked for,
                // onRequestPermissionsResult starts it instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Check if it is Marshmallow

                    if (checkStoragePermission(MainActiv.this)) {
                        extractZipFromAssets();
                    }

                } else {
                    extractZipFromAssets();
                }
                // The UI switches to progress mode at once, whether extraction ran or a permission
                // prompt is still pending.
                downloadButton.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    public void run() {
                        // Each pass sleeps 100 ms and adds 0 to 99, about 49.5 on average, so the
                        // loop takes about 61 passes, roughly six seconds. A step of 0 leaves
                        // progress unchanged, and sleep interruptions are ignored.
                        while (progress < 3000) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                            // progress can pass 3000. For example, 2950 + 80 = 3030, which ends
                            // the loop.
                            progress = progress + random.nextInt(100);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Runs on the UI thread because views may only be changed
                                    // there.
                                    progressBar.setProgress(progress);
                                    // Example: 1500 gives 50%, and 3030 gives 101%, which is
                                    // capped to 100 so the label never shows more than 100.
                                    progressPercent = (progress / 3000F) * 100;
                                    if (progressPercent > 100f) progressPercent = 100f;
                                    // The (int) cast truncates, so 49.9 is shown as 49.
                                    statusText.setText("Activating " + (int) progressPercent + "%");
                                }
                            });
                        }
                        // Posted once after the loop ends. It turns the bar into a Done button and
                        // builds the completion dialog.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                //finish activation
                                activated = true;
                                downloadButton.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                downloadButton.setText("Done!");
                                // Captured by the main-menu click handler below and started only
                                // when that button is pressed.
                                Intent intent = new Intent(MainActiv.this, ManagerMod.class);
                                final Dialog dialog = new Dialog(MainActiv.this);
                                // The dialog's window feature must be requested before its
                                // setContentView.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.maindialo);
                                Button discoverButton = dialog.findViewById(R.id.discover);
                                Button mainMenuButton = dialog.findViewById(R.id.mainMenu);
                                completeBanner = dialog.findViewById(R.id.completeBanner);
                                // Both ad slots come from the dialog layout; only the one matching
                                // useGoogleAds is filled.
                                mrecView = dialog.findViewById(R.id.adealMrec);
                                if (useGoogleAds) {
                                    // banner controller
                                    AdView adViewRect = new AdView(MainActiv.this);
                                    // The medium-rectangle ad is built in code and added to
                                    // completeBanner. Its unit id comes from the stored
                                    // rectangle-banner key.
                                    adViewRect.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                    adViewRect.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(MainActiv.this).getString(AdKeys.mainmain_banrect.key, ""));
                                    AdRequest adRequestRect = new AdRequest.Builder().build();
                                    adViewRect.loadAd(adRequestRect);
                                    completeBanner.addView(adViewRect);
                                } else {
                                    //for mrec
                                    Appodeal.setMrecViewId(R.id.adealMrec);
                                    Appodeal.setMrecCallbacks(new SimpleMrecCallback(MainActiv.this));
                                }
                                // The dialog is shown before its button listeners are attached.
                                // This runs on the UI thread, so no click can be handled in
                                // between.
                                dialog.show();
                                mainMenuButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(intent);
                                    }
                                });
                                discoverButton.setOnClickListener(new DiscoverClickListener(MainActiv.this));
                            }
                        });
                    }


                }).start();
                // Uses the folder check from onCreate and runs right after the worker thread
                // starts, without waiting for it.
                if (mermaidFolderExists) {
                    Toast.makeText(MainActiv.this, "File Already Activate", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as from a cancelled request, is ignored. Only the first entry is
        // read, matching the single permission checkStoragePermission asks for.
        if (grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            extractZipFromAssets();
        }
    }
}
