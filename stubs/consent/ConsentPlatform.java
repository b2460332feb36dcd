package consent;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent SDK, which is not rebuilt here: no form is needed, so the form is dismissed at once with no error.
 */
public class ConsentPlatform {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(ConsentFormError error);
    }

    public static ConsentInfo getConsentInfo(Context context) {
        return new ConsentInfo();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
