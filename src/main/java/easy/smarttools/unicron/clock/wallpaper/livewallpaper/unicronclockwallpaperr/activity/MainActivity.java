/*
 * Hosts the app's start screen. It gathers ad consent, starts the ads SDK once consent allows it,
 * asks for storage or media and camera permissions, shows native ads on the screen and in a
 * prebuilt exit dialog, and opens the preview or privacy screens on click. onCreate sets things up
 * in this order: preferences, consent, permissions, ad helpers, the main native ad, and then the
 * exit dialog that the back button shows later. Consent callbacks all lead to initAds, which an
 * atomic flag lets run only once. Permission outcomes are saved under IsPermissionGranted, keyed
 * by request codes 31, 32 and 33.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;

import consent.ConsentFormError;
import consent.ConsentInfo;
import consent.ConsentParams;
import consent.ConsentPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManager;
import ads.NativeAdLoader;
import ads.AdCallback;

import config.PrefKeys;

import mobileads.AdFailure;
import mobileads.AdsSdk;
import mobileads.FullScreenCallback;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Built once by showBackExitDialog during onCreate and null until then, which showExitDialog
     * guards against.
     */
    Dialog exitDialog = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    FrameLayout nativeAdContainer, dialogAdContainer;
    AdCallback adCallback;
    public AdManager adManager;

    private NativeAdLoader nativeAdLoader;

    private ConsentInfo consentInformation;
    /**
     * Set on the first initAds call, so the SDK is initialised at most once even though both
     * initConsent and the consent-form callback can reach initAds.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    /**
     * Prepares the exit dialog but does not show it: it inflates the layout, fills the native ad
     * slot and wires both buttons, and showExitDialog displays it later.
     */
    private void showBackExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.back_exit_dialog);
        dialogAdContainer = exitDialog.findViewById(R.id.native_ad_container_);

        // Replaces the loader created in onCreate, so afterwards the field refers to the dialog's
        // loader.
        nativeAdLoader = new NativeAdLoader(MainActivity.this, this);
        nativeAdLoader.initialize();

        try {
            // The ad is requested only when the loader's ad unit id is not the literal "ABC". Any
            // exception here, including one from a null id, is swallowed, so the dialog is still
            // built, just without an ad.
            if (!nativeAdLoader.getAdUnitId().equals("ABC")) {
                nativeAdLoader.showNativeAd(MainActivity.this,dialogAdContainer, nativeAdLoader.getAdUnitId());
            }
        } catch (Exception e) {
        }

        // Cancel only closes the dialog, while yes closes it and then ends the task through
        // finishApp.
        ImageView cancel = exitDialog.findViewById(R.id.n11);
        ImageView yes = exitDialog.findViewById(R.id.yess);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finishApp();

            }
        });
    }

    //Function to initialize ads
    private void initAds(){
        // getAndSet returns the previous value, so the second and any later caller sees true and
        // returns before touching the SDK.
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        // Initialize the Mobile Ads SDK.
        AdsSdk.initialize(this);

    }

    //Functions to load the form
    private void onConsentInfoUpdated(@Nullable ConsentFormError formError) {
        // Consent has been gathered
        if (formError != null) {
            Log.w("Consent", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // Ads start only when consent allows them; a form error is logged but does not by itself
        // block initAds.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    private   void requestConsentInfo(){
        // Runs after the consent info update succeeds. The form is shown only when the platform
        // requires it, and its outcome arrives in onConsentInfoUpdated.
        ConsentPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentInfoUpdated);
    }

    // Log consent errors
    private static void logConsentError(ConsentFormError consentError) {
        // Static so it can serve as the failure callback of the consent info update in
        // initConsent.
        Log.w("Consent", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
    }

    /**
     * If showing the dialog throws, the activity finishes instead; if the dialog was never built,
     * back does nothing.
     */
    private void showExitDialog() {
        try {
            if (exitDialog != null) {
                exitDialog.show();
            }
        } catch (Exception e) {
            finishApp();
        }
    }


    public void finishApp() {
        // From Lollipop on, finishAndRemoveTask also removes the task from recents, while older
        // versions only finish this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Returns true only when every permission needed at the running SDK level is already held.
     * Otherwise it launches one request and returns false, and the answer arrives in
     * onRequestPermissionsResult under the request code used here.
     */
    boolean checkPermissions() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            boolean write = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
            boolean read = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
            boolean camera = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
            if (read || write || camera) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 31);
                return false;
            }
        } else {
            boolean camera = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
            // For example, on SDK 33 or higher it asks for camera and READ_MEDIA_IMAGES with code
            // 33. On SDK 32, which is above S but below Tiramisu, it asks only for camera with
            // code 32.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean read = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED);
                if (read || camera) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, 33);
                    return false;
                }
            } else {
                if (camera) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 32);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_setwallpaper:
                // The interstitial is shared through static fields of AdManager. It is shown only
                // if one exists and is flagged ready; otherwise the preview opens at once.
                if (AdManager.sharedInterstitial != null && AdManager.sharedAdReady) {
                    try {
                        AdManager.sharedInterstitial.show(this);
                        // The callback is attached right after show, and the preview is opened
                        // from onAdDismissed, so the user reaches it after closing the ad.
                        AdManager.sharedInterstitial.setFullScreenCallback(new FullScreenCallback() {

                            @Override
                            public void onAdDismissed() {
                                super.onAdDismissed();
                                // Clearing the ready flag keeps the shown ad from being offered
                                // again, and preload then requests the next one.
                                AdManager.sharedAdReady = false;

                                adManager.preload(getApplicationContext());//pre - load again
                                Intent intent = new Intent(MainActivity.this, PreviewActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShow(AdFailure error) {
                                super.onAdFailedToShow(error);
                                // On this path only the ready flag is cleared.
                                AdManager.sharedAdReady = false;

                            }

                            @Override
                            public void onAdShowed() {
                                // Here the next ad is preloaded through adCallback, while
                                // onAdDismissed preloads through adManager.
                                adCallback.preload(getApplicationContext());//pre - load again
                                super.onAdShowed();
                            }

                        });
                    } catch (Exception e) {
                        // If showing or wiring the ad throws, the preview opens without an ad.
                        Intent intent = new Intent(MainActivity.this, PreviewActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, PreviewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ivbtn_privacy:
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The editor is created here so that onRequestPermissionsResult can write to it.
        // adCallback and adManager are built before the click listeners are set, because the ad
        // callbacks in onClick use them.
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initConsent();

        // A missing permission triggers a system request whose answer arrives in
        // onRequestPermissionsResult.
        checkPermissions();
        adCallback=new AdCallback();
        adManager=new AdManager();


        nativeAdContainer = findViewById(R.id.native_ad_container);

        nativeAdLoader = new NativeAdLoader(MainActivity.this, this);
        nativeAdLoader.initialize();

        try {
            if (!nativeAdLoader.getAdUnitId().equals("ABC")) {
                nativeAdLoader.showNativeAd(MainActivity.this, nativeAdContainer, nativeAdLoader.getAdUnitId());
            }
        } catch (Exception e) {
        }

        // The exit dialog and its ad are prepared now so back can show them without building
        // anything.
        showBackExitDialog();

        findViewById(R.id.ivbtn_setwallpaper).setOnClickListener(this);
        findViewById(R.id.ivbtn_privacy).setOnClickListener(this);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes match checkPermissions: 31 is write, read and camera, 32 is camera alone,
        // and 33 is camera and READ_MEDIA_IMAGES. grantResults follows the order of the requested
        // array.
        switch (requestCode) {
            case 31:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                            // When this return is taken nothing is committed, so the stored flag
                            // keeps its previous value.
                            return;
                        }
                        prefsEditor.putBoolean("IsPermissionGranted", true);
                    } else {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            prefsEditor.putBoolean("IsPermissionGranted", true);
                        } else {
                            prefsEditor.putBoolean("IsPermissionGranted", false);
                        }
                    }
                } else {
                    prefsEditor.putBoolean("IsPermissionGranted", false);
                }
                // The flag reaches storage only through this commit, so each branch that sets it
                // falls through to here.
                prefsEditor.commit();
                prefsEditor.apply();
                break;
            // Under code 32 or 33, a denial or a cancelled request writes nothing, which leaves
            // any earlier stored value in place.
            case 32:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean("IsPermissionGranted", true);
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
                break;
            // Both camera and media images must be granted, in the request order used for code 33.
            case 33:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean("IsPermissionGranted", true);
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
                break;
        }
    }
    public void initConsent(){
        // Build the consent request parameters.
        ConsentParams params = new ConsentParams.Builder().setUnderAgeOfConsent(false).build();
        // Requests a consent status update. On success requestConsentInfo may show the form; on
        // failure the error is only logged.
        consentInformation = ConsentPlatform.getConsentInfo(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::requestConsentInfo,
                MainActivity::logConsentError);

        // canRequestAds is also checked right away, without waiting for the update callbacks, so
        // ads can start as soon as the current status allows.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }
}
