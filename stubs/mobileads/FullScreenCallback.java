package mobileads;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: the events of a full-screen ad.
 */
public class FullScreenCallback {

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdFailure error) {
    }

    public void onAdShowed() {
    }
}
