package adapters;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity.PreviewActivity;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

/**
 * The grid of the hand sets in assets/hands: hands/handsN.png shows the set whose hour,
 * minute and second hands are hhands/hhandsN.png, mhands/mhandsN.png and shands/shandsN.png.
 */
public class HandsAdapter extends AssetAdapter {

    public HandsAdapter(PreviewActivity activity) {
        super(activity, "hands");
    }

    @Override
    void onPick(String name) {
        String number = name.replace("hands", "");
        Prefs.setHandsPath("hands/" + name);
        Prefs.setHourHandPath("hhands/hhands" + number);
        Prefs.setMinuteHandPath("mhands/mhands" + number);
        Prefs.setSecondHandPath("shands/shands" + number);
    }
}
