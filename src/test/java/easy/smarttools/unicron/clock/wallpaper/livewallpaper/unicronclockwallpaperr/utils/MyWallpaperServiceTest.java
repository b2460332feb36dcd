/*
 * Checks the live wallpaper service. Creating an engine loads the background at screen size and
 * the dial, digit and three hands as squares sized from the stored clock size. A background path
 * that points at a file is decoded from disk. Drawing a frame turns the second hand to the current
 * second, which the last test reads from the matrix in force when a recording canvas receives that
 * bitmap.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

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
        // The test takes size 10 to give a side of toPixels(160 + 30) for every clock image.
        Prefs.setClockSize(10);

        assertNotNull(service.onCreateEngine());
        int clockSize = service.toPixels(160 + 30);
        // onCreateEngine fills the service's own bitmap fields, which is where the test reads
        // them.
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
            // A 40 by 60 red JPEG; after scaling to screen width, pixel (10, 10) must stay close
            // to pure red, allowing for JPEG loss.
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

    @Test
    public void secondHandPointsAtTheCurrentSecond() throws Exception {
        // The engine draws through its holder's surface, which is replaced below so that
        // lockCanvas returns the recording canvas and posting does nothing.
        WallpaperService.Engine engine = service.onCreateEngine();
        // A one-element array so the anonymous Canvas can write to it; NaN remains if the hand is
        // never drawn, and the final check then fails.
        float[] secondHandAngle = {Float.NaN};
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // Compared by reference, so only the service's own secondHand bitmap is recorded.
                if (bitmap == service.secondHand) {
                    float[] values = new float[9];
                    getMatrix().getValues(values);
                    // A rotation by θ with uniform scale s gives MSCALE_X = s·cosθ and MSKEW_Y =
                    // s·sinθ, so atan2 yields θ in degrees whatever s is. For example, at second
                    // 15 the angle is 90.
                    secondHandAngle[0] = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
                }
            }
        };
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return screen;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // mDrawingAllowed is private in WallpaperService.Engine, so it is set by reflection to
        // keep the engine's drawing from being held back.
        Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        drawingAllowed.setAccessible(true);
        drawingAllowed.setBoolean(engine, true);
        // The 100 by 200 size matches the bitmap behind the recording canvas.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 100, 200);

        // The second is read before the looper runs the draw, so the hand may be a little later
        // than this value.
        int second = Calendar.getInstance().get(Calendar.SECOND);
        shadowOf(getMainLooper()).idle();
        // At 6 degrees per second, the difference is wrapped into 0 to 360, and under 12 allows up
        // to two seconds ahead. For example, at second 59 (354 degrees), a drawn angle of −2 gives
        // (−356 % 360 + 360) % 360 = 4.
        float ahead = ((secondHandAngle[0] - second * 6) % 360 + 360) % 360;
        assertTrue("second hand at " + secondHandAngle[0] + " degrees in second " + second, ahead < 12);
    }
}
