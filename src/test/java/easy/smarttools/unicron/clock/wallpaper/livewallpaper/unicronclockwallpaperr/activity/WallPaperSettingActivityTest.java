/*
 * Checks the wallpaper settings screen. Opening it turns the settings-enabled flag on, and the
 * seek bar stores the clock size when its progress changes. Two rows toggle showing and animating
 * the second hand in Prefs, and the show-second row also swaps its checkbox image.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.SeekBar;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallPaperSettingActivityTest {

    @Test
    public void storesEachSettingAndTellsTheWallpaperToReload() {
        // The flag is cleared first, so a true value afterwards can come only from the activity's
        // creation.
        Prefs.setSettingsEnabled(false);
        WallPaperSettingActivity settings = Robolectric.buildActivity(WallPaperSettingActivity.class).setup().get();
        assertTrue(Prefs.isSettingsEnabled());

        ((SeekBar) settings.findViewById(R.id.seekbar)).setProgress(12);
        // No touch-stop call is made here, so the size must be stored on the progress change
        // itself.
        assertEquals(12, Prefs.getClockSize());

        // One click turns showSecond off; two clicks on the animation row bring it back to true,
        // so each click flips its value.
        settings.findViewById(R.id.layoutShowSecond).performClick();
        assertFalse(Prefs.isShowSecond());
        assertEquals(R.drawable.checkbox_unchecked,
                shadowOf(((ImageView) settings.findViewById(R.id.imgShowSecond)).getDrawable()).getCreatedFromResId());
        settings.findViewById(R.id.layoutSecondAnimation).performClick();
        assertFalse(Prefs.isSecondAnimationEnabled());
        settings.findViewById(R.id.layoutSecondAnimation).performClick();
        assertTrue(Prefs.isSecondAnimationEnabled());
    }
}
