package mobileads;

import android.app.Activity;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: an interstitial ad; the stand-in never loads one.
 */
public class InterstitialAd {

    public void show(Activity activity) {
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
    }
}
