package config;

/**
 * Names of the remote-config prefs file and of its keys. SplashActivity writes the
 * config's fields under these keys; AppOpenManager reads them back.
 */
public class PrefKeys {

    /**
     * Both the app and the tests open this file with MODE_PRIVATE. Renaming it leaves any earlier
     * saved config unread.
     */
    public static final String PREFS_NAME = "remote_config";

    // the config's flags, by field number where nothing here reads them
    public static final String KEY_ADS_DISABLED = "flag_0";
    /**
     * This is a separate flag from KEY_ADS_DISABLED, not its inverse stored under another key.
     */
    public static final String KEY_ADS_ENABLED = "flag_1";
    public static final String KEY_FLAG_2 = "flag_2";
    public static final String KEY_FLAG_3 = "flag_3";
    public static final String KEY_FLAG_4 = "flag_4";
    public static final String KEY_OPEN_AD_ENABLED = "flag_5";
    public static final String KEY_FLAG_6 = "flag_6";
    public static final String KEY_FLAG_11 = "flag_11";
    public static final String KEY_FLAG_12 = "flag_12";
    public static final String KEY_BANNER_ID = "banner_id";
    public static final String KEY_INTERSTITIAL_ID = "interstitial_id";
    public static final String KEY_NATIVE_ID = "native_id";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_LIMIT_FIRST = "limit_first";
    public static final String KEY_LIMIT_SECOND = "limit_second";

    /**
     * These are static and mutable, shared by every screen in the process. They are never written
     * to the prefs file.
     */
    public static boolean isSplashOpened;
    public static boolean adsAllowed;
}
