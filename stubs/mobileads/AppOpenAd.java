package mobileads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: the app-open ad. Loading never fills: the load callback always hears the failure.
 */
public abstract class AppOpenAd {

    public abstract static class LoadCallback {

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);

        public abstract void onAdLoaded(AppOpenAd ad);
    }

    /** Loads an app-open ad for {@code adUnitId}. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, LoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad to fill ad unit " + adUnitId));
    }

    public abstract void setFullScreenCallback(FullScreenCallback callback);

    public abstract void show(Activity activity);
}
