package ads;

import android.content.Context;

/**
 * Stand-in for the app's ad helpers, which this repository does not hold: they never hold an ad,
 * so the screens take their no-ad branches.
 */
public class AdCallback {

    public void preload(Context context) {
    }
}
