/*
 * Runs the splash screen against a local HTTPS remote-config server, started per test on the port
 * from the app's resources and stopped after each one. A well-formed answer must be stored under
 * the PrefKeys names, with the main screen following three seconds of looper time later. Without a
 * network, the main screen opens once focus returns and nothing is fetched. An unreadable answer
 * shows an error dialog, and no server gives a retry dialog whose button finishes the splash.
 * Waits sleep in real time and idle the main looper in between, since the answer arrives in real
 * time.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import config.PrefKeys;
import configserver.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the file the splash writes the config into, and reading it is how the tests see what
     * was stored.
     */
    private final SharedPreferences config = app.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    private HttpsServer server;

    /**
     * Runs even when a test fails, so the next test can bind the same port again.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer(String dataFile) throws Exception {
        // dataFile names the properties file the server answers from.
        server = RemoteConfigServer.start(Integer.parseInt(app.getString(R.string.app_main_frame).split(":")[1]), dataFile);
    }

    /** Runs the main looper while the config request is under way, until done or 15 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s limit. idle() runs only work that is already due and
        // does not move the fake clock.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String startedActivity(SplashActivity splash) {
        // Pops the next started intent, or gives null when none was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void storesTheRemoteConfigThenOpensTheMainScreen() throws Exception {
        startServer(RemoteConfigServer.DEFAULT_DATA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        // limit_second is taken as the sign that the whole config has been stored.
        idleUntil(() -> config.contains(PrefKeys.KEY_LIMIT_SECOND));

        assertFalse(config.getBoolean(PrefKeys.KEY_ADS_DISABLED, true));
        assertTrue(config.getBoolean(PrefKeys.KEY_OPEN_AD_ENABLED, false));
        assertEquals("ca-app-pub-0000000000000000/1000000004", config.getString(PrefKeys.KEY_OPEN_ID, null));
        assertEquals(3, config.getInt(PrefKeys.KEY_LIMIT_FIRST, 0));
        // Because idleUntil leaves the fake clock still, 2900 ms opens nothing and the next 100 ms
        // opens the main screen. This pins the delay at 3 s of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(startedActivity(splash));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notConnectedOpensTheMainScreenWithoutFetchingOnceFocusReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no network the splash waits for focus. Three seconds without focus start nothing
        // and store no flag, then one second after focus returns opens the main screen.
        splash.onWindowFocusChanged(false);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(startedActivity(splash));
        assertFalse(config.contains(PrefKeys.KEY_ADS_DISABLED));
        splash.onWindowFocusChanged(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
    }

    @Test
    public void malformedAnswerShowsTheErrorDialog() throws Exception {
        File data = File.createTempFile("remote-config", ".properties");
        // The one-line properties file puts % between fields in the value for the package name, a
        // form the test expects the app to refuse.
        Files.writeString(data.toPath(), app.getPackageName() + "=AdsDisabled:false%AdsEnabled:true\n");
        startServer(data.getPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle);
        assertEquals("Sorry!! Something Went Wrong", title.getText().toString());
        assertEquals("Support", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm)).getText().toString());
        // txtCancel on the error dialog finishes the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheRetryDialogThatClosesTheApp() throws Exception {
        // No server is started, so the request fails. The wait also ends if the splash finishes,
        // which the next assertion then rejects.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null || splash.isFinishing());

        assertFalse(splash.isFinishing());
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel);
        assertEquals("Retry", retry.getText().toString());
        // Retry must finish the splash without opening another screen.
        retry.performClick();
        assertTrue(splash.isFinishing());
        assertNull(startedActivity(splash));
    }
}
