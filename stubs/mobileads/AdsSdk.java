package mobileads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK, which is not rebuilt here: initializing starts nothing.
 */
public class AdsSdk {

    public static void initialize(Context context) {
    }
}
