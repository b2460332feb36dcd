/*
 * Draws an analog clock live wallpaper: a full-screen background with dial, digit, hour, minute
 * and second layers stacked at the surface centre and rotated to the current time. onCreateEngine
 * loads and scales the bitmaps from the paths in Prefs. The engine then redraws them on a Handler
 * loop about every 10 ms while visible. The bitmaps and the static surface size are shared between
 * the service and its engine; onSurfaceChanged supplies the size drawFrame uses, and a true
 * settings flag in Prefs makes the next frame reload every bitmap.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import helpers.NetworkUtils;

public class MyWallpaperService extends WallpaperService {

    /**
     * Surface size from the last onSurfaceChanged. drawFrame centres every layer on it and scales
     * reloaded backgrounds to it.
     */
    static int screenWidth;
    static int screenHeight;
    WallpaperEngine engine;
    Bitmap background;
    Bitmap dial;
    Bitmap digit;
    Bitmap hourHand;
    Bitmap minuteHand;
    Bitmap secondHand;
    static Context appContext;

    /**
     * Converts dp to real pixels, according to the screen density.
     *
     * @param dp A number of density-independent pixels.
     * @return The equivalent number of real pixels.
     */
    int toPixels(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 250 dp
        // at density 2.75 gives 687.5 + 0.5 = 688.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public Engine onCreateEngine() {
        appContext = this;
        // The engine constructor only posts the first frame to this thread's looper, so that frame
        // runs after this method returns and the loads below have finished.
        this.engine = new WallpaperEngine();
        try {
            String backgroundPath = Prefs.getBackgroundPath();
            // A path containing the android_asset/ marker is read from the app's assets once the
            // marker is stripped; any other path is decoded as a file.
            if (backgroundPath.contains("android_asset/")) {
                background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(backgroundPath.replace("android_asset/", ""))),
                        NetworkUtils.getScreenWidth(), NetworkUtils.getScreenHeight(), true);
            } else {
                background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(Prefs.getBackgroundPath()),
                        NetworkUtils.getScreenWidth(), NetworkUtils.getScreenHeight(), true);
            }
            // Clock layers are square, clockSize pixels on a side: the default size setting 30
            // gives 160 + 90 = 250 dp, which is 500 px at density 2.
            int clockSize = toPixels(160 + (Prefs.getClockSize() * 3));
            this.dial = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getDialPath())), clockSize, clockSize);
            this.digit = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getDigitPath())), clockSize, clockSize);
            this.hourHand = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getHourHandPath())), clockSize, clockSize);
            this.minuteHand = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getMinuteHandPath())), clockSize, clockSize);
            this.secondHand = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getSecondHandPath())), clockSize, clockSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.engine;
    }

    private class WallpaperEngine extends Engine {

        private final Handler handler;
        private Paint paint;

        /**
         * A single shared runnable, so one removeCallbacks call cancels every queued frame.
         */
        private final Runnable drawRunnable = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        /**
         * Starts true so the loop keeps going after the constructor's first post until visibility
         * turns off.
         */
        private boolean visible = true;

        public WallpaperEngine() {
            this.handler = new Handler();
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
            this.handler.post(this.drawRunnable);
        }

        /**
         * Draws one frame and, if still visible, schedules the next, so one call starts a
         * self-repeating loop.
         */
        private void drawFrame() {
            Canvas tempCanvas = null;
            final SurfaceHolder holder;
            try {
                // Returning here schedules nothing, so drawing waits until onVisibilityChanged
                // posts again.
                holder = getSurfaceHolder();
            } catch (Exception e) {
                return;
            }
            try {
                tempCanvas = holder.lockCanvas();
                if (tempCanvas != null) {
                    // The flag defaults to true, so the first drawn frame also reloads. Clearing
                    // it first means one request causes a single reload. Unlike in onCreateEngine,
                    // the background here is scaled to the surface size.
                    if (Prefs.isSettingsEnabled()) {
                        Prefs.setSettingsEnabled(false);
                        String backgroundPath = Prefs.getBackgroundPath();
                        if (backgroundPath.contains("android_asset/")) {
                            background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(backgroundPath.replace("android_asset/", ""))),
                                    screenWidth,
                                    screenHeight, true);
                        } else {
                            background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(Prefs.getBackgroundPath()),
                                    screenWidth,
                                    screenHeight, true);
                        }
                        int clockSize = toPixels(160 + (Prefs.getClockSize() * 3));
                        dial = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getDialPath())), clockSize, clockSize);
                        digit = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getDigitPath())), clockSize, clockSize);
                        hourHand = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getHourHandPath())), clockSize, clockSize);
                        minuteHand = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getMinuteHandPath())), clockSize, clockSize);
                        secondHand = Prefs.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(Prefs.getSecondHandPath())), clockSize, clockSize);
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.HOUR runs from 0 to 11, matching a 12-hour dial.
                    int hour = calendar.get(Calendar.HOUR);
                    int min = calendar.get(Calendar.MINUTE);
                    int sec = calendar.get(Calendar.SECOND);
                    int msec = calendar.get(Calendar.MILLISECOND);
                    tempCanvas.drawBitmap(background, 0, 0, paint);
                    tempCanvas.drawBitmap(dial, (screenWidth / 2) - (dial.getWidth() / 2), (screenHeight / 2) - (dial.getHeight() / 2), paint);
                    tempCanvas.drawBitmap(digit, (screenWidth / 2) - (digit.getWidth() / 2), (screenHeight / 2) - (digit.getHeight() / 2), paint);
                    // Hour angle: 30 degrees per hour plus half a degree per minute, in whole
                    // degrees; 3:45 gives 90 + 22 = 112.
                    int hf = (hour * 30) + (min / 2);
                    tempCanvas.rotate(hf, screenWidth / 2, screenHeight / 2);
                    tempCanvas.drawBitmap(hourHand, (screenWidth / 2) - (hourHand.getWidth() / 2), (screenHeight / 2) - (hourHand.getHeight() / 2), paint);
                    int mf = (min * 6) + (sec / 10);
                    // Canvas rotations add up, so each hand turns by the difference from the
                    // previous angle. At 3:45:30 the minute angle is 270 + 3 = 273, so the canvas
                    // turns a further 161 degrees.
                    tempCanvas.rotate(mf - hf, screenWidth / 2, screenHeight / 2);
                    tempCanvas.drawBitmap(minuteHand, (screenWidth / 2) - (minuteHand.getWidth() / 2), (screenHeight / 2) - (minuteHand.getHeight() / 2), paint);
                    if (Prefs.isShowSecond()) {
                        if (Prefs.isSecondAnimationEnabled()) {
                            // Smooth mode adds 0.006 degrees per millisecond: 30 s 500 ms gives
                            // 180 + 3 = 183 degrees absolute, reached by turning 183 - 273 = -90
                            // from the minute hand.
                            tempCanvas.rotate((sec * 6) + ((msec * 6) / 1000.0f) - mf, screenWidth / 2, screenHeight / 2);
                            tempCanvas.drawBitmap(secondHand, (screenWidth / 2) - (secondHand.getWidth() / 2), (screenHeight / 2) - (secondHand.getHeight() / 2), paint);
                        } else {
                            // Without animation the hand jumps 6 degrees each second.
                            tempCanvas.rotate((sec * 6) - mf, screenWidth / 2, screenHeight / 2);
                            tempCanvas.drawBitmap(secondHand, (screenWidth / 2) - (secondHand.getWidth() / 2), (screenHeight / 2) - (secondHand.getHeight() / 2), paint);
                        }
                    }
                }
                if (tempCanvas != null) {
                    try {
                        // An IllegalArgumentException from posting is ignored so the next frame is
                        // still scheduled.
                        holder.unlockCanvasAndPost(tempCanvas);
                    } catch (IllegalArgumentException e) {
                    }
                }
                // Removing pending runs first keeps a single loop alive even when
                // onVisibilityChanged has also posted the runnable.
                this.handler.removeCallbacks(this.drawRunnable);
                if (this.visible) {
                    // The 10 ms delay allows up to about 100 frames per second, less the drawing
                    // time.
                    this.handler.postDelayed(this.drawRunnable, 10);
                }
            } catch (Throwable th) {
                // On any other error the canvas is still released, but no next frame is scheduled
                // from here.
                if (tempCanvas != null) {
                    try {
                        holder.unlockCanvasAndPost(tempCanvas);
                    } catch (Exception e2) {
                    }
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Stored in the static fields that drawFrame centres on. An existing background is
            // rescaled to the new size right away.
            screenWidth = width;
            screenHeight = height;
            if (background != null) {
                background = Bitmap.createScaledBitmap(background, screenWidth, screenHeight, true);
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible and removing queued runs ends the loop, since drawFrame only
            // reposts while visible is true.
            this.visible = false;
            this.handler.removeCallbacks(this.drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Showing restarts the loop with an immediate post; hiding drops queued frames so
            // nothing draws while hidden.
            this.visible = visible;
            if (visible) {
                this.handler.post(this.drawRunnable);
            } else {
                this.handler.removeCallbacks(this.drawRunnable);
            }
        }
    }
}
