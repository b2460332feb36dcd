/*
 * Keeps one app-open ad loaded and shows it when the app comes to the foreground. The constructor
 * hooks into two callbacks: the per-activity callbacks track which activity to show over, and the
 * process lifecycle's ON_START calls showAdIfReady. loadAd fills appOpenAd through its load
 * callback. showAdIfReady shows that ad only when it is present, nothing is already showing and
 * PrefKeys.adsAllowed is set. After the ad is dismissed it is dropped and the next one is loaded,
 * and when no ad can be shown a load starts instead, so a later foreground event has one ready.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import config.PrefKeys;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.AppController;

import mobileads.AdFailure;
import mobileads.AdRequest;
import mobileads.AppOpenAd;
import mobileads.FullScreenCallback;
import mobileads.LoadAdError;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares it. It turns true only once the ad reports it is on screen
     * and is reset on dismissal, which stops a second ON_START from showing over a visible ad.
     */
    private static boolean isShowingAd = false;
    private AppController appController;
    SharedPreferences prefs;
    private AppOpenAd.LoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * The activity passed to show(). It is updated on start and resume and cleared on destroy, so
     * it is null once the activity that last set it is destroyed.
     */
    private Activity currentActivity;

    /**
     * Both registrations happen here, so currentActivity stays unset until an activity starts or
     * resumes after construction.
     */
    public AppOpenManager(AppController appController) {
        this.appController = appController;
        this.appController.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadAd() {
        // Fallback id, kept when the checks below do not pass.
        String adUnitId = "ABC";

        prefs = appController.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        // The stored id is used only when ads are not disabled and both the general and the
        // open-ad switches are on. Its default is the string resource, used when no id has been
        // stored.
        if (!prefs.getBoolean(PrefKeys.KEY_ADS_DISABLED, false)) {
            if (prefs.getBoolean(PrefKeys.KEY_ADS_ENABLED, false) && prefs.getBoolean(PrefKeys.KEY_OPEN_AD_ENABLED, false)) {
                adUnitId = prefs.getString(PrefKeys.KEY_OPEN_ID, appController.getResources().getString(R.string.ADMOB_OPEN));
            }
        }

        // An ad already held is kept. The preferences are still read first, but no second request
        // is made.
        if (isAdLoaded()) {
            return;
        }
        loadCallback = new AppOpenAd.LoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failure only logs, so appOpenAd stays null and the next showAdIfReady call
                // starts another load.
                Log.d("App Open Error:", loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;

            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(
                this.appController, adUnitId, request,
                1, loadCallback);

    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    public void showAdIfReady() {
        if (!isShowingAd && isAdLoaded() && PrefKeys.adsAllowed) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenCallback fullScreenContentCallback = new FullScreenCallback() {
                @Override
                public void onAdDismissed() {
                    // Set the reference to null so isAdLoaded() returns false.
                    appOpenAd = null;
                    // Clearing both before reloading lets the next ON_START show the new ad once
                    // its load completes.
                    isShowingAd = false;

                    loadAd();
                }

                @Override
                public void onAdShowed() {
                    isShowingAd = true;
                }

                @Override
                public void onAdFailedToShow(AdFailure adError) {
                }
            };
            appOpenAd.setFullScreenCallback(fullScreenContentCallback);
            // Shows over the activity last started or resumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Every blocked case, including an ad already on screen or ads not allowed, calls
            // loadAd. loadAd returns at once if an ad is already held.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ProcessLifecycleOwner sends ON_START when the app as a whole moves to the foreground,
        // not for each activity, so the ad appears on entry or on return from the background.
        showAdIfReady();
        Log.d("AppOpenManager", "onStart");
    }


}
