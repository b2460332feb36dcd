package z2;

import android.app.Activity;
import android.content.Context;

import x2.e_2;
import x2.j_2;
import x2.k_2;

/**
 * Stand-in for the obfuscated ads SDK classes that AppOpenManager uses, which are not rebuilt here: the app-open ad. Loading never fills: the load callback always hears the failure.
 */
public abstract class a_2 {

    /** The load callback: {@code a} on failure, {@code b} with the loaded ad. */
    public abstract static class a_3 {

        public abstract void a(k_2 loadAdError);

        public abstract void b(a_2 ad);
    }

    /** Loads an app-open ad for {@code adUnitId}. */
    public static void a(Context context, String adUnitId, e_2 request, int orientation, a_3 callback) {
        callback.a(new k_2("No ad to fill ad unit " + adUnitId));
    }

    /** Sets the full-screen callback. */
    public abstract void b(j_2 callback);

    /** Shows the ad. */
    public abstract void c(Activity activity);
}
