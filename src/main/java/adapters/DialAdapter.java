/*
 * Lists assets/dial and stores a picked dial as its asset path, "dial/name", which
 * DrawView.refresh opens straight from the assets.
 */
package adapters;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity.PreviewActivity;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

/**
 * The grid of the dials in assets/dial.
 */
public class DialAdapter extends AssetAdapter {

    public DialAdapter(PreviewActivity activity) {
        super(activity, "dial");
    }

    @Override
    void onPick(String name) {
        Prefs.setDialPath("dial/" + name);
    }
}
