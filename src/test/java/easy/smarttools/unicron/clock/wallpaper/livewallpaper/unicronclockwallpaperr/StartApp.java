/*
 * Runs the app's whole start-up inside Robolectric and saves a picture of the first real screen.
 * It starts the remote-config HTTPS server on the port taken from the app's resources and
 * registers the process lifecycle provider. It then launches whatever activity the package's
 * launch intent names and waits until that activity starts another one. It builds that next
 * activity, draws its decor view into a bitmap and writes the bitmap as a PNG. The server is
 * stopped in every case, including when an assertion fails.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import configserver.RemoteConfigServer;

/**
 * Starts the app with Robolectric as its host (not part of the default test run): the
 * remote-config stand-in, the lifecycle provider of the manifest, the LAUNCHER activity
 * until it opens the main screen, then the main screen, saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The port is the field after the first colon of the app_main_frame string, so the server
        // and the app read the same resource; parseInt throws if that field is not a number.
        HttpsServer server = RemoteConfigServer.start(Integer.parseInt(app.getString(R.string.app_main_frame).split(":")[1]), RemoteConfigServer.DEFAULT_DATA);
        try {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Resolving the class from the launch intent ties the test to the manifest's LAUNCHER
            // entry rather than to a fixed class. Window focus is delivered because
            // SplashActivityTest shows that the splash opens nothing until it has focus.
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().windowFocusChanged(true).get();
            Intent next;
            // Sleeps 50 ms of real time because the config answer arrives in real time, then
            // advances the main looper by 50 ms of fake time. After 400 rounds, about 20 s, the
            // test gives up.
            for (int i = 0; (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
                if (i == 400) {
                    throw new AssertionError("the splash screen opened nothing");
                }
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // setup() takes the activity through create, start and resume and makes it visible,
            // which lays out the decor view. createBitmap below needs a width and height above
            // zero.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            View screen = main.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the test run's working directory, and FileOutputStream
            // throws if the target folder does not exist.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + main.getLocalClassName() + "; its screen: " + png.getAbsolutePath());
        } finally {
            // stop(0) closes the listener at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
