/*
 * Exercises the preview screen. Each chooser button opens a two-column grid for one assets folder,
 * and tapping a cell stores the matching path in Prefs, hides the grid and redraws the preview.
 * Other tests cover the clock-size seek bar and back, which closes an open panel before it leaves.
 * They also cover the set-wallpaper button that opens the system live-wallpaper changer for the
 * app's service, and the gallery-then-crop path for the user's own photo, including its two
 * failure toasts. The tests read back Prefs, the preview's drawView fields and files in the cache
 * directory.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.MyWallpaperService;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import helpers.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * grid is the single RecyclerView that every chooser fills with its own adapter.
     */
    private final PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    private final RecyclerView grid = preview.findViewById(R.id.recyclerview);

    /** Opens the grid of {@code button}, taps its last cell and gives that cell's asset name. */
    private String pickLast(int button, String folder) throws Exception {
        preview.findViewById(button).performClick();
        // idle() runs the posted work so that the adapter and layout are in place before the view
        // holder is looked up.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The item count must equal the folder listing, so that the last cell matches the last
        // listed name. findViewHolderForAdapterPosition gives null if that cell is not laid out,
        // and the click would then throw.
        String[] names = preview.getAssets().list(folder);
        assertEquals(names.length, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(names.length - 1).itemView.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        return names[names.length - 1];
    }

    @Test
    public void eachGridStoresTheTappedChoiceAndRefreshesThePreview() throws Exception {
        // The dial is compared by reference, so picking a dial must replace the Bitmap object
        // rather than redraw into the old one.
        Object dialBefore = ReflectionHelpers.getField(preview.drawView, "dial");
        // Backgrounds are stored with an android_asset/bg/ prefix, while dials and digits are
        // stored with their folder name alone.
        assertEquals("android_asset/bg/" + pickLast(R.id.ivbtn_bg, "bg"), Prefs.getBackgroundPath());
        assertEquals("dial/" + pickLast(R.id.ivbtn_clock, "dial"), Prefs.getDialPath());
        assertNotEquals(dialBefore, ReflectionHelpers.getField(preview.drawView, "dial"));
        assertEquals("digit/" + pickLast(R.id.ivbtn_digit, "digit"), Prefs.getDigitPath());
        // The last hands file is hands2.png. HandsAdapter removes "hands" to get "2.png" and
        // appends that to each prefix, for example hhands/hhands plus 2.png, so the extension is
        // carried into all four paths.
        assertEquals("hands2.png", pickLast(R.id.ivbtn_hands, "hands"));
        assertEquals("hands/hands2.png", Prefs.getHandsPath());
        assertEquals("hhands/hhands2.png", Prefs.getHourHandPath());
        assertEquals("mhands/mhands2.png", Prefs.getMinuteHandPath());
        assertEquals("shands/shands2.png", Prefs.getSecondHandPath());
        // After a pick, the header shows the preview title again.
        assertEquals(preview.getString(R.string.title_preview), preview.headerText.getText().toString());
    }

    @Test
    public void sizePanelStoresTheClockSizeAndRefreshesThePreview() {
        preview.findViewById(R.id.ivbtn_clocksize).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layoutSize).getVisibility());
        Bitmap dialBefore = ReflectionHelpers.getField(preview.drawView, "dial");

        SeekBar seekBar = preview.findViewById(R.id.seekbar);
        // setProgress clamps to the bar's maximum, which is why the stored size is compared with
        // getProgress. The touch-stop callback is invoked by hand because setProgress produces no
        // touch.
        seekBar.setProgress(Prefs.getClockSize() + 20);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(seekBar.getProgress(), Prefs.getClockSize());
        Bitmap dialAfter = ReflectionHelpers.getField(preview.drawView, "dial");
        assertTrue(dialAfter.getWidth() > dialBefore.getWidth());

        // Back with the size panel open must hide the panel and keep the activity.
        preview.onBackPressed();
        assertEquals(View.GONE, preview.findViewById(R.id.layoutSize).getVisibility());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void backClosesAnOpenGridElseLeaves() {
        // One back press must leave both the grid and rl_overlay_menu hidden without finishing;
        // only the next press finishes.
        preview.findViewById(R.id.ivbtn_digit).performClick();
        preview.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.rl_overlay_menu).getVisibility());
        assertFalse(preview.isFinishing());

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperChangerForTheService() {
        preview.findViewById(R.id.ivbtn_setwallpaper).performClick();
        Intent changer = shadowOf(preview).getNextStartedActivity();
        // The intent must name the app's own MyWallpaperService as the live wallpaper component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, changer.getAction());
        assertEquals(new ComponentName(preview, MyWallpaperService.class),
                changer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /** Picks {@code file} in the gallery and runs the crop screen it starts; gives its result code. */
    private int pickAndCrop(File file) {
        preview.findViewById(R.id.ivbtn_gallery).performClick();
        ShadowActivity shadow = shadowOf(preview);
        // The gallery result carries a file Uri, and the preview answers by starting the crop
        // screen for a result, which is popped on the next line.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop activity is built from that intent; its result must already be set after setup,
        // since no gesture follows. That code and intent are then fed back to the preview.
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        ShadowActivity cropShadow = shadowOf(cropper.get());
        shadow.receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());
        return cropShadow.getResultCode();
    }

    @Test
    public void ownPhotoIsCroppedToTheScreenAndBecomesTheBackground() throws Exception {
        // The photo is a square 300 by 300 PNG in the cache directory.
        File photo = new File(preview.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals(Activity.RESULT_OK, pickAndCrop(photo));
        String background = Prefs.getBackgroundPath();
        // The crop output is sample_image.jpg in the cache directory, and its path becomes the
        // background.
        assertEquals(new File(preview.getCacheDir(), "sample_image.jpg").getPath(), background);
        Bitmap cropped = BitmapFactory.decodeFile(background);
        // The height stays 300 and the width follows the screen ratio within 0.01; for example, a
        // 9/16 ratio gives 300 × 9 / 16 = 168.75, so about 169. This holds while the ratio is at
        // most 1.
        assertEquals(300, cropped.getHeight());
        assertEquals((float) NetworkUtils.getAspectRatioX() / NetworkUtils.getAspectRatioY(),
                (float) cropped.getWidth() / cropped.getHeight(), 0.01f);
    }

    @Test
    public void noImageOrACropErrorShowsAToast() throws Exception {
        preview.findViewById(R.id.ivbtn_gallery).performClick();
        // A result with no data Uri must give the cannot-retrieve toast.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(preview.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());

        File notAnImage = new File(preview.getCacheDir(), "notes.txt");
        Files.writeString(notAnImage.toPath(), "not an image");
        // A text file makes the crop screen return a result other than OK. Its error text becomes
        // the toast, and the background keeps its bg1.jpg default.
        assertNotEquals(Activity.RESULT_OK, pickAndCrop(notAnImage));
        assertEquals("The selected file is not an image", ShadowToast.getTextOfLatestToast());
        assertEquals("android_asset/bg/bg1.jpg", Prefs.getBackgroundPath());
    }
}
