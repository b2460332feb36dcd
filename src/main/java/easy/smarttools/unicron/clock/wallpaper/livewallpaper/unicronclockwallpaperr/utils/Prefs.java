/*
 * Static getters and setters for the wallpaper's settings, all kept in the SharedPreferences held
 * by the AppController instance, plus a bitmap scaling helper. Getters fall back to built-in
 * defaults when a key is unset. Setters write with commit, which stores the value before
 * returning; its success result is discarded. The default clock image paths are relative to the
 * app's assets, and the background default carries the android_asset/ prefix that
 * MyWallpaperService treats as an asset marker.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Prefs {

    public static String getBackgroundPath() {
        return AppController.getInstance().prefs.getString("bg_pref", "android_asset/bg/bg1.jpg");
    }

    public static String getDialPath() {
        return AppController.getInstance().prefs.getString("clock_pref", "dial/dial1.png");
    }

    public static int getClockSize() {
        // MyWallpaperService turns this into 160 + 3 × size dp, so the default 30 means 250 dp.
        return AppController.getInstance().prefs.getInt("clock_size_pref", 30);
    }

    public static String getDigitPath() {
        return AppController.getInstance().prefs.getString("digit_pref", "digit/digit1.png");
    }

    public static String getHourHandPath() {
        return AppController.getInstance().prefs.getString("h_hands_pref", "hhands/hhands1.png");
    }

    public static String getMinuteHandPath() {
        return AppController.getInstance().prefs.getString("m_hands_pref", "mhands/mhands1.png");
    }

    public static String getHandsPath() {
        return AppController.getInstance().prefs.getString("hands_pref", "hands/hands1.png");
    }

    public static String getSecondHandPath() {
        return AppController.getInstance().prefs.getString("s_hands_pref", "shands/shands1.png");
    }

    /**
     * Scales by separate x and y factors: w over the source width and h over its height. A 400 by
     * 200 bitmap with h and w both 500 becomes 500 by 500 through factors 1.25 and 2.5. Filtering
     * is off when the scaled copy is made.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int h, int w) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(w / ((float) width), h / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    public static boolean isSecondAnimationEnabled() {
        return AppController.getInstance().prefs.getBoolean("second_animation_pref", true);
    }

    /**
     * A true value makes a running wallpaper reload all bitmaps on its next frame, which then
     * writes false. Because the default is true, the first frame also reloads.
     */
    public static boolean isSettingsEnabled() {
        return AppController.getInstance().prefs.getBoolean("settings_pref", true);
    }

    public static boolean isShowSecond() {
        return AppController.getInstance().prefs.getBoolean("show_second_pref", true);
    }

    public static void setBackgroundPath(String path) {
        AppController.getInstance().prefs.edit().putString("bg_pref", path).commit();
    }

    public static void setDialPath(String path) {
        AppController.getInstance().prefs.edit().putString("clock_pref", path).commit();
    }

    public static void setClockSize(int size) {
        AppController.getInstance().prefs.edit().putInt("clock_size_pref", size).commit();
    }

    public static void setDigitPath(String path) {
        AppController.getInstance().prefs.edit().putString("digit_pref", path).commit();
    }

    public static void setHourHandPath(String path) {
        AppController.getInstance().prefs.edit().putString("h_hands_pref", path).commit();
    }

    public static void setMinuteHandPath(String path) {
        AppController.getInstance().prefs.edit().putString("m_hands_pref", path).commit();
    }

    public static void setHandsPath(String path) {
        AppController.getInstance().prefs.edit().putString("hands_pref", path).commit();
    }

    public static void setSecondHandPath(String path) {
        AppController.getInstance().prefs.edit().putString("s_hands_pref", path).commit();
    }

    public static void setSecondAnimationEnabled(boolean enabled) {
        AppController.getInstance().prefs.edit().putBoolean("second_animation_pref", enabled).commit();
    }

    /**
     * Writing true asks a running wallpaper engine to reload its bitmaps on its next frame.
     */
    public static void setSettingsEnabled(boolean enabled) {
        AppController.getInstance().prefs.edit().putBoolean("settings_pref", enabled).commit();
    }

    public static void setShowSecond(boolean enabled) {
        AppController.getInstance().prefs.edit().putBoolean("show_second_pref", enabled).commit();
    }


}
