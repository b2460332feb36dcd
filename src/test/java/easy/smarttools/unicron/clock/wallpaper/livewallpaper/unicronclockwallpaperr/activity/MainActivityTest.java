/*
 * Checks the main screen, built fresh for each test because JUnit makes a new instance per test
 * method. Its two buttons start the preview and privacy-policy activities, and back opens an exit
 * dialog whose buttons either dismiss it or finish the activity. The start-up permission request
 * carries code 33, and its grant is stored. The ads-initialised flag is already set once setup has
 * run.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import config.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the whole start-up, so the permission request and the consent step have already
     * happened when a test begins.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * getNextStartedActivity pops the started intent, so each call sees only what its own click
     * started; it throws NullPointerException if the click started nothing.
     */
    private String clickAndGetStarted(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenThePreviewAndThePrivacyPolicy() {
        assertEquals(PreviewActivity.class.getName(), clickAndGetStarted(R.id.ivbtn_setwallpaper));
        assertEquals(PrivacyPolicyActivity.class.getName(), clickAndGetStarted(R.id.ivbtn_privacy));
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelClosesItAndYesClosesTheApp() {
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.n11).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // The second click goes through the reference taken earlier, so the second back press must
        // show the same Dialog instance again.
        main.onBackPressed();
        exit.findViewById(R.id.yess).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void asksForPermissionsAndStoresTheAnswer() {
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(33, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);

        // Granting both permissions must store IsPermissionGranted as true in the same prefs file
        // that PrefKeys names.
        main.onRequestPermissionsResult(33, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(main.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("IsPermissionGranted", false));
    }

    @Test
    public void consentLetsTheAdsSdkBeInitialised() {
        // Reads the private adsInitialized field by reflection; the cast fails if the field's type
        // is no longer AtomicBoolean.
        assertTrue(((AtomicBoolean) ReflectionHelpers.getField(main, "adsInitialized")).get());
    }
}
