package ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's ad helpers, which this repository does not hold: they never hold an ad,
 * so the screens take their no-ad branches.
 */
public class AdShower {

    public static boolean isReady = false;

    public AdShower(Context context, Activity activity) {
    }

    public void show(Context context) {
    }
}
