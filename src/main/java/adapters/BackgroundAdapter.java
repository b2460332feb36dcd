/*
 * Lists assets/bg and stores a picked background with an "android_asset/" prefix, which
 * DrawView.refresh uses to tell a bundled asset from a file path.
 */
package adapters;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity.PreviewActivity;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

/**
 * The grid of the backgrounds in assets/bg.
 */
public class BackgroundAdapter extends AssetAdapter {

    public BackgroundAdapter(PreviewActivity activity) {
        super(activity, "bg");
    }

    @Override
    void onPick(String name) {
        Prefs.setBackgroundPath("android_asset/bg/" + name);
    }
}
