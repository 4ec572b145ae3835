/*
 * On create, the menu goes fullscreen and reads the ad switch. On the Google path it initializes
 * Mobile Ads, loads a native ad and an interstitial, and reloads the interstitial each time it
 * closes; on the Appodeal path it only loads a native ad stream. The two navigation buttons follow
 * one pattern: show a ready interstitial and navigate from its close callback, or navigate at
 * once. The permission button builds a TedPermission request by hand, pushing its listener onto
 * TedPermissionActivity's static stack before starting that activity. The share and policy buttons
 * send plain ACTION_SEND and ACTION_VIEW intents.
 */
package com.obroria.newaddonmcpemodmaps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.gun0912.tedpermission.TedPermissionActivity;

import app.ads.support.AdKeys;
import app.ads.support.AppodealNativeLoader;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Menu screen. startUs and activeMe lead to MainActiv and MainSetups, each behind an interstitial
 * when one is ready; checkPermission asks for write-storage access through TedPermission.
 */
public class ManagerMod extends AppCompatActivity {
    public LinearLayout nativeContainer;
    public NativeAdViewContentStream nativeAdStream;
    public TemplateView templateView;
    /**
     * Null on the Appodeal path. The click handlers read it only when useGoogleAds is true.
     */
    public InterstitialAd interstitialAd;
    public LinearLayout interBannerContainer;
    /**
     * Reused for each reload after a click-triggered close.
     */
    public AdRequest adRequest;
    public Boolean useGoogleAds;
    /**
     * Binds the loaded native ad to my_template with a default style. The listener in onCreate
     * shows or hides nativeContainer separately.
     */
    public void showNativeAd(UnifiedNativeAd n) {
        templateView = findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        templateView.setStyles(styles);
        templateView.setNativeAd(n);
    }

    /**
     * Used by the permission button. It only reports the outcome with a toast.
     */
    public PermissionListener permissionListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainact);
        useGoogleAds = PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainsee.key, "").equals("true");
        //initialize Ads
        nativeContainer = findViewById(R.id.native_main);
        interBannerContainer = findViewById(R.id.interMbannerSmart);
        nativeAdStream = findViewById(R.id.appodealAdsMano);
        // MobileAds is initialized only on the Google path, using the stored app id.
        if (useGoogleAds) {
            MobileAds.initialize(this, PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_id.key, ""));
            String key_admob = PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_nativ.key, "");
            // The listener shows nativeContainer on impression and hides it when loading fails.
            AdLoader adLoader = new AdLoader.Builder(this, key_admob).forUnifiedNativeAd(ManagerMod.this::showNativeAd).withAdListener(new AdListener() {
                public void onAdImpression() {
                    nativeContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    nativeContainer.setVisibility(View.GONE);
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(this).getString(AdKeys.mainmain_inter.key, ""));
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // This first listener reloads after any close. The click handlers replace it with
            // listeners that navigate and then reload, so after the first click-triggered show
            // those take over.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } else {
            AppodealNativeLoader.load(this, nativeAdStream);
        }

        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(ManagerMod.this, "Permission Granted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(ManagerMod.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        //Item Initialization
        findViewById(R.id.startUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to immediate navigation when no interstitial is loaded, so the button
                // never waits for an ad.
                if (useGoogleAds) {
                    if (interstitialAd.isLoaded()) {
                        if (interstitialAd != null) {
                            interstitialAd.show();
                            // Attached right after show(). The close event needs user action after
                            // this handler returns, so the listener is in place by then. Each
                            // close opens MainActiv and starts the next load with adRequest.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(ManagerMod.this, MainActiv.class));
                                    interstitialAd.loadAd(adRequest);
                                }
                            });
                        } else {
                            startActivity(new Intent(ManagerMod.this, MainActiv.class));
                        }
                    } else {
                        startActivity(new Intent(ManagerMod.this, MainActiv.class));
                    }
                } else {
                    // On the Appodeal path, the next screen opens on close or when the show fails,
                    // and the other callbacks do nothing. With no loaded interstitial, navigation is
                    // immediate.
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(ManagerMod.this, Appodeal.INTERSTITIAL);
                        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                            @Override
                            public void onInterstitialLoaded(boolean isPrecache) {
                            }

                            @Override
                            public void onInterstitialShown() {
                            }

                            @Override
                            public void onInterstitialShowFailed() {
                                startActivity(new Intent(ManagerMod.this, MainActiv.class));
                            }

                            @Override
                            public void onInterstitialClicked() {
                            }

                            @Override
                            public void onInterstitialClosed() {
                                startActivity(new Intent(ManagerMod.this, MainActiv.class));
                            }

                            @Override
                            public void onInterstitialExpired() {
                            }

                            @Override
                            public void onInterstitialFailedToLoad() {
                            }
                        });
                    } else {
                        startActivity(new Intent(ManagerMod.this, MainActiv.class));
                    }
                }
            }
        });
        // Same flow as startUs, with MainSetups as the destination on close, on show failure, or
        // when no ad is ready.
        findViewById(R.id.activeMe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useGoogleAds) {
                    if (interstitialAd.isLoaded()) {
                        if (interstitialAd != null) {
                            interstitialAd.show();
                            // Replaces whatever listener a previous click set, so the destination
                            // always follows the last button pressed.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(ManagerMod.this, MainSetups.class));
                                    interstitialAd.loadAd(adRequest);
                                }
                            });
                        } else {
                            startActivity(new Intent(ManagerMod.this, MainSetups.class));
                        }
                    } else {
                        startActivity(new Intent(ManagerMod.this, MainSetups.class));
                    }
                } else {
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(ManagerMod.this, Appodeal.INTERSTITIAL);
                        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                            @Override
                            public void onInterstitialLoaded(boolean isPrecache) {
                            }

                            @Override
                            public void onInterstitialShown() {
                            }

                            @Override
                            public void onInterstitialShowFailed() {
                                startActivity(new Intent(ManagerMod.this, MainSetups.class));
                            }

                            @Override
                            public void onInterstitialClicked() {
                            }

                            @Override
                            public void onInterstitialClosed() {
                                startActivity(new Intent(ManagerMod.this, MainSetups.class));
                            }

                            @Override
                            public void onInterstitialExpired() {
                            }

                            @Override
                            public void onInterstitialFailedToLoad() {
                            }
                        });
                    } else {
                        startActivity(new Intent(ManagerMod.this, MainSetups.class));
                    }
                }
            }
        });
        // Fills a TedPermission.Builder's fields directly, then applies the same checks the
        // builder would: a null listener or an empty permission list throws
        // IllegalArgumentException.
        findViewById(R.id.checkPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TedPermission.Builder builder = TedPermission.with(ManagerMod.this);
                builder.listener = permissionListener;
                // The deny message includes the app name from resources and points the user to the
                // settings screen.
                builder.denyMessage = "If you reject permission,you can not Install " + getResources().getString(R.string.app_name) + "\n\n" + "Please turn on permissions at [Setting] > [Permission]";
                String[] permissions = builder.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (builder.listener == null) {
                    throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
                }
                if (permissions == null || permissions.length == 0) {
                    throw new IllegalArgumentException("You must setPermissions() on TedPermission");
                }
                // Below API 23, permissions are granted at install time, so the listener is told
                // "granted" at once and no screen opens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    builder.listener.onPermissionGranted();
                } else {
                    // All request options travel as extras. The null extras pass no rationale
                    // title, rationale message, deny title or settings-button text.
                    Intent intent = new Intent(builder.context, TedPermissionActivity.class);
                    intent.putExtra("permissions", builder.permissions);
                    intent.putExtra("rationale_title", (CharSequence) null);
                    intent.putExtra("rationale_message", (CharSequence) null);
                    intent.putExtra("deny_title", (CharSequence) null);
                    intent.putExtra("deny_message", builder.denyMessage);
                    intent.putExtra("package_name", builder.context.getPackageName());
                    intent.putExtra("setting_button", builder.hasSettingBtn);
                    intent.putExtra("denied_dialog_close_text", builder.deniedCloseButtonText);
                    intent.putExtra("rationale_confirm_text", builder.rationaleConfirmText);
                    intent.putExtra("setting_button_text", (CharSequence) null);
                    intent.putExtra("screen_orientation", builder.requestedOrientation);
                    // NEW_TASK lets builder.context start the activity whatever kind of Context it
                    // is. NO_USER_ACTION stops this switch from triggering the current activity's
                    // onUserLeaveHint.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // Queue the listener for TedPermissionActivity, then start it
                    if (TedPermissionActivity.permissionListenerStack == null) {
                        TedPermissionActivity.permissionListenerStack = new ArrayDeque<>();
                    }
                    // push adds at the head of the deque, so the listener from the most recent
                    // request sits on top.
                    TedPermissionActivity.permissionListenerStack.push(builder.listener);
                    builder.context.startActivity(intent);
                    // Mark each permission as already requested once
                    // One flag per permission, for example
                    // IS_FIRST_REQUEST_android.permission.WRITE_EXTERNAL_STORAGE. apply() writes
                    // it asynchronously.
                    for (String permission : builder.permissions) {
                        builder.context.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).edit()
                                .putBoolean("IS_FIRST_REQUEST_" + permission, false).apply();
                    }
                }
            }
        });
        findViewById(R.id.shareUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a store link built from this app's package name, with the app name as
                // subject. createChooser makes the system show the app picker every time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
        findViewById(R.id.pPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page in whichever installed app handles ACTION_VIEW for that
                // address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
                startActivity(intent);
            }
        });
    }
}
