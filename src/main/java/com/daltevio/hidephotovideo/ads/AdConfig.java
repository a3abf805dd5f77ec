/*
 * Static ad unit ids shared by every screen. The non-final fields are overwritten in place, so a
 * screen that reads one after the remote config values are copied sees the new id, while an id a
 * screen has already read stays as it was.
 */
package com.daltevio.hidephotovideo.ads;

/**
 * Ad unit ids. The tokens start with the remote config's default ids (RemoteDefaultsMap), so an
 * ad view made before the fetch completes has its id; MainActivity then copies the remote config
 * values in. The screen ids are fixed. The ids are the ad network's published test units.
 */
public class AdConfig {
    public static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

    /**
     * No initial value: these stay null until MainActivity copies the remote config values in.
     */
    public static String appId;
    public static String pubId;

    /**
     * bannerToken pairs with remote key Banner_Token, and each numbered bannerTokenN with
     * Banner_TokenN, N from 1 to 8.
     */
    public static String bannerToken = TEST_BANNER;
    public static String bannerToken1 = TEST_BANNER;
    public static String bannerToken2 = TEST_BANNER;
    public static String bannerToken3 = TEST_BANNER;
    public static String bannerToken4 = TEST_BANNER;
    public static String bannerToken5 = TEST_BANNER;
    public static String bannerToken6 = TEST_BANNER;
    public static String bannerToken7 = TEST_BANNER;
    public static String bannerToken8 = TEST_BANNER;

    /**
     * Same pairing as the banners: interstitialToken with Interstitial_Token, and 1 to 3 with
     * Interstitial_Token1 to Interstitial_Token3.
     */
    public static String interstitialToken = TEST_INTERSTITIAL;
    public static String interstitialToken1 = TEST_INTERSTITIAL;
    public static String interstitialToken2 = TEST_INTERSTITIAL;
    public static String interstitialToken3 = TEST_INTERSTITIAL;

    /**
     * These two are not final, so they can be reassigned at run time; the final ids below are
     * fixed when the class loads.
     */
    public static String passcodeBannerId = TEST_BANNER;
    public static String securityQuestionBannerId = TEST_BANNER;
    public static final String BANNER_AD_UNIT_ID = TEST_BANNER;
    public static final String INTERSTITIAL_AD_UNIT_ID = TEST_INTERSTITIAL;
    public static final String IMAGE_VIEW_BANNER_ID = TEST_BANNER;
    public static final String IMAGE_VIEW_INTERSTITIAL_ID = TEST_INTERSTITIAL;
    public static final String FORGET_PASSCODE_BANNER_ID = TEST_BANNER;
    public static final String LOCKSCREEN_SETTINGS_BANNER_ID = TEST_BANNER;
}
