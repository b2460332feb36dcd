/*
 * Static helpers that read connectivity and display metrics through AppController.appContext,
 * which must be set before any call. The aspect-ratio methods divide the screen's width and height
 * by their greatest common divisor.
 */
package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.AppController;

/**
 * Network state and the screen's size and shape, read through the application context.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false.
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable() {
        return isConnected();
    }

    public static int getScreenWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics().heightPixels;
    }

    public static int getAspectRatioX() {
        // For example, 1080×2340 has a gcd of 180, giving 6 here and 13 for Y.
        return getScreenWidth() / gcd(getScreenWidth(), getScreenHeight());
    }

    public static int getAspectRatioY() {
        return getScreenHeight() / gcd(getScreenWidth(), getScreenHeight());
    }

    private static DisplayMetrics displayMetrics() {
        return AppController.appContext.getResources().getDisplayMetrics();
    }

    private static int gcd(int a, int b) {
        // Euclid's algorithm, with gcd(a, 0) = a. If both sizes were 0 it would return 0 and the
        // callers' division would throw.
        return b == 0 ? a : gcd(b, a % b);
    }
}
