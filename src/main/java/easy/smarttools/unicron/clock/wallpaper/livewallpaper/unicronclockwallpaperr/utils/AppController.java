/*
 * Runs at process start as the Application and stores itself and its application context in static
 * fields, so getInstance() returns null until onCreate has run. It also opens private
 * SharedPreferences named after the package and constructs an AppOpenManager with this
 * application.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.manager.AppOpenManager;

public class AppController extends Application {

    private static AppController instance;

    public static volatile Context appContext;
    SharedPreferences prefs;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        new AppOpenManager(this);
    }


}
