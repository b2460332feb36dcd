package ads;

import android.app.Activity;
import android.content.Context;

import mobileads.InterstitialAd;

/**
 * Stand-in for the app's ad helpers, which this repository does not hold: they never hold an ad,
 * so the screens take their no-ad branches.
 */
public class AdManager {

    public static InterstitialAd sharedInterstitial = null;
    public static boolean sharedAdReady = false;

    /** The code's own "no ad" value. */
    public static String getMode() {
        return "ABC";
    }

    public void init(Activity activity, Context context, AdCallback callback) {
    }

    public void refreshAds() {
    }

    public void loadAds(Context context) {
    }

    public void preload(Context context) {
    }
}
