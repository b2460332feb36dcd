package consent;

import android.app.Activity;

/**
 * Stand-in for the consent SDK, which is not rebuilt here: the update succeeds at once and ads may be requested.
 */
public class ConsentInfo {

    public interface OnUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnUpdateFailureListener {
        void onConsentInfoUpdateFailure(ConsentFormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentParams params,
                                         OnUpdateSuccessListener onSuccess, OnUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return true;
    }
}
