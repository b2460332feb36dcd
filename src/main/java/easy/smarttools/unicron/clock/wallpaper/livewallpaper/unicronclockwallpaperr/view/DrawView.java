/*
 * Draws a still preview of the clock wallpaper. setDimensions must be called before refresh,
 * because refresh scales the background to that size and a zero width would make
 * createScaledBitmap fail. refresh reads each chosen path from Prefs, decodes and scales the
 * layers, then invalidates the view. onDraw stacks the layers on the view's centre and rotates the
 * hands to the current time.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import helpers.NetworkUtils;

/**
 * The preview of the wallpaper: the chosen background, dial, digits and hands at the current
 * time, drawn as MyWallpaperService draws a frame, scaled from the screen to this view.
 */
public class DrawView extends View {

    /**
     * Smooths the bitmaps as they are scaled and rotated.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int viewWidth;
    private int viewHeight;
    /**
     * These stay null until a refresh loads them, and they keep their old values if a later load
     * fails.
     */
    Bitmap background;
    Bitmap dial;
    Bitmap digit;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimensions(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void refresh() {
        try {
            String backgroundPath = Prefs.getBackgroundPath();
            // A path prefixed with "android_asset/" names a bundled asset, as BackgroundAdapter
            // stores it. Any other path is read as a file.
            Bitmap source = backgroundPath.contains("android_asset/")
                    ? asset(backgroundPath.replace("android_asset/", ""))
                    : BitmapFactory.decodeFile(backgroundPath);
            background = Bitmap.createScaledBitmap(source, viewWidth, viewHeight, true);
            // The clock is 160 + 3×clockSize dp, converted to pixels, and the +0.5 rounds when the
            // value is truncated. With clockSize 10 and density 2: (160+30)×2+0.5 = 380.5.
            float wallpaperClockSize = (160 + (Prefs.getClockSize() * 3)) * getResources().getDisplayMetrics().density + 0.5f;
            // Shrinks the wallpaper's clock by the view-to-screen width ratio. A 540-px view on a
            // 1080-px screen gives 380.5×540/1080 = 190.
            int clockSize = (int) (wallpaperClockSize * viewWidth / NetworkUtils.getScreenWidth());
            dial = Prefs.scaleBitmap(asset(Prefs.getDialPath()), clockSize, clockSize);
            digit = Prefs.scaleBitmap(asset(Prefs.getDigitPath()), clockSize, clockSize);
            hourHand = Prefs.scaleBitmap(asset(Prefs.getHourHandPath()), clockSize, clockSize);
            minuteHand = Prefs.scaleBitmap(asset(Prefs.getMinuteHandPath()), clockSize, clockSize);
            secondHand = Prefs.scaleBitmap(asset(Prefs.getSecondHandPath()), clockSize, clockSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after a failure, so the view still redraws with whatever it holds.
        invalidate();
    }

    private Bitmap asset(String path) throws IOException {
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // secondHand is the last layer refresh sets, so nothing is drawn until a refresh has
        // reached that point.
        if (secondHand == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // HOUR runs from 0 to 11, which matches a 12-hour dial.
        int hour = calendar.get(Calendar.HOUR);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        canvas.drawBitmap(background, 0, 0, paint);
        drawCentered(canvas, dial, 0);
        drawCentered(canvas, digit, 0);
        // The hand moves 30° per hour plus half a degree per minute, using integer division. At
        // 3:45 that is 90+22 = 112°.
        drawCentered(canvas, hourHand, (hour * 30) + (min / 2));
        // The hand moves 6° per minute plus 1° per 10 seconds. At 45 min 30 s that is 270+3 =
        // 273°.
        drawCentered(canvas, minuteHand, (min * 6) + (sec / 10));
        if (Prefs.isShowSecond()) {
            drawCentered(canvas, secondHand, sec * 6);
        }
    }

    private void drawCentered(Canvas canvas, Bitmap bitmap, float degrees) {
        canvas.save();
        // The rotation pivots on the view's centre, where every layer is centred. save and restore
        // keep one layer's rotation from carrying over to the next.
        canvas.rotate(degrees, viewWidth / 2f, viewHeight / 2f);
        canvas.drawBitmap(bitmap, (viewWidth - bitmap.getWidth()) / 2f, (viewHeight - bitmap.getHeight()) / 2f, paint);
        canvas.restore();
    }
}
