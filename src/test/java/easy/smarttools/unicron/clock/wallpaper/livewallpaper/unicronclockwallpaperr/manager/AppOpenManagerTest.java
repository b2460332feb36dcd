/*
 * With ads and the open ad enabled in the remote_config prefs and an open-ad unit stored, bringing
 * an activity to the foreground must make the app-open manager request an ad for that unit. The
 * request fails, and the test looks for the no-fill message naming the unit under the App Open
 * Error: log tag.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.manager;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity.WallPaperSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import config.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void comingToTheForegroundAsksTheAdsSdkForTheConfiguredOpenAd() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the values are in place before the lifecycle provider and
        // the activity start.
        app.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PrefKeys.KEY_ADS_ENABLED, true).putBoolean(PrefKeys.KEY_OPEN_AD_ENABLED, true)
                .putString(PrefKeys.KEY_OPEN_ID, "open-unit-7").commit();
        // The provider sets up the process lifecycle owner, so process-level foreground events are
        // dispatched.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");

        // Building an activity brings the process to the foreground; the settings screen is simply
        // the one used here.
        Robolectric.buildActivity(WallPaperSettingActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("App Open Error:").stream()
                .anyMatch(log -> log.msg.equals("No ad to fill ad unit open-unit-7")));
    }
}
