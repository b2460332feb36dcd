/*
 * Lists assets/digit and stores a picked digit face as its asset path, "digit/name", which
 * DrawView.refresh opens straight from the assets.
 */
package adapters;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity.PreviewActivity;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

/**
 * The grid of the digits in assets/digit.
 */
public class DigitAdapter extends AssetAdapter {

    public DigitAdapter(PreviewActivity activity) {
        super(activity, "digit");
    }

    @Override
    void onPick(String name) {
        Prefs.setDigitPath("digit/" + name);
    }
}
