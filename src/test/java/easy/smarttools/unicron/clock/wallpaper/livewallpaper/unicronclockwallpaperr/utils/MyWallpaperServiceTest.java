package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helpers.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperServiceTest {

    private final MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);

    @Test
    public void engineLoadsTheChosenImagesAtTheChosenClockSize() {
        Prefs.setClockSize(10);

        assertNotNull(service.onCreateEngine());
        int clockSize = MyWallpaperService.dpToPixels(service, 160 + 30);
        assertEquals(NetworkUtils.getScreenWidth(), service.background.getWidth());
        assertEquals(NetworkUtils.getScreenHeight(), service.background.getHeight());
        for (Bitmap image : new Bitmap[]{service.dial, service.digit, service.hourHand, service.minuteHand, service.secondHand}) {
            assertEquals(clockSize, image.getWidth());
            assertEquals(clockSize, image.getHeight());
        }
    }

    @Test
    public void croppedPhotoIsReadAsAFileBackground() throws Exception {
        File photo = new File(service.getCacheDir(), "sample_image.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Prefs.setBackgroundPath(photo.getPath());

        service.onCreateEngine();
        assertEquals(NetworkUtils.getScreenWidth(), service.background.getWidth());
        int pixel = service.background.getPixel(10, 10);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
    }
}
