package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the app's ad helpers, which this repository does not hold: they never hold an ad,
 * so the screens take their no-ad branches.
 */
public class NativeAdLoader {

    public NativeAdLoader(Activity activity, Context context) {
    }

    public void initialize() {
    }

    /** The code's own "no ad" value. */
    public String getAdUnitId() {
        return "ABC";
    }

    public void showNativeAd(Activity activity, FrameLayout container, String adUnitId) {
    }
}
