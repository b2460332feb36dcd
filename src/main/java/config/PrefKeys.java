package config;

/**
 * Names of the remote-config prefs file and of its keys. SplashActivity writes the
 * config's fields under these keys; AppOpenManager reads them back.
 */
public class PrefKeys {

    public static final String PREFS_NAME = "remote_config";
    public static final String prefsName = PREFS_NAME;

    // flag 0 turns all ads off, flag 1 on; flags 2 to 5 switch the banner, interstitial, native and open ads
    public static final String KEY_FLAG_0 = "flag_0";
    public static final String KEY_FLAG_1 = "flag_1";
    public static final String KEY_FLAG_2 = "flag_2";
    public static final String KEY_FLAG_3 = "flag_3";
    public static final String KEY_FLAG_4 = "flag_4";
    public static final String KEY_FLAG_5 = "flag_5";
    public static final String KEY_FLAG_6 = "flag_6";
    public static final String KEY_FLAG_11 = "flag_11";
    public static final String KEY_FLAG_12 = "flag_12";
    public static final String KEY_BANNER_ID = "banner_id";
    public static final String KEY_INTERSTITIAL_ID = "interstitial_id";
    public static final String KEY_NATIVE_ID = "native_id";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_LIMIT_FIRST = "limit_first";
    public static final String KEY_LIMIT_SECOND = "limit_second";

    public static final String adsDisabledKey = KEY_FLAG_0;
    public static final String adsEnabledKey = KEY_FLAG_1;
    public static final String openAdEnabledKey = KEY_FLAG_5;
    public static final String openAdIdKey = KEY_OPEN_ID;

    public static boolean isSplashOpened;
    public static boolean adsAllowed;
}
