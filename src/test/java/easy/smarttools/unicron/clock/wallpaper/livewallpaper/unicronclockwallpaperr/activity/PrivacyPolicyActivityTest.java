/*
 * Checks which page the privacy-policy screen loads into its WebView. It loads the online page
 * when the connectivity manager reports an active network, and the bundled asset page plus a toast
 * when it reports none. The back button finishes the activity.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * Reads the last URL the WebView shadow recorded; no real page load takes place.
     */
    private static String loadedUrl(PrivacyPolicyActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void onlineShowsThePolicyPageAndBackLeaves() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        assertEquals("https://apps-policy.example/privacy-policy.html", loadedUrl(privacy));
        // No toast may be shown while online.
        assertNull(ShadowToast.getTextOfLatestToast());
        privacy.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void offlineShowsTheBundledPageAndAToast() {
        Context app = RuntimeEnvironment.getApplication();
        // The network is cleared before the activity is built, so the screen's start-up check sees
        // no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(privacy));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }
}
