package com.daltevio.hidephotovideo.ads;

/**
 * Ad unit ids. The tokens come from the remote config (its defaults in RemoteDefaultsMap), copied
 * in by MainActivity once the fetch completes; the screen ids are fixed. The ids are the ad
 * network's published test units.
 */
public class AdConfig {
    public static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

    public static String appId;
    public static String pubId;

    public static String bannerToken;
    public static String bannerToken1;
    public static String bannerToken2;
    public static String bannerToken3;
    public static String bannerToken4;
    public static String bannerToken5;
    public static String bannerToken6;
    public static String bannerToken7;
    public static String bannerToken8;

    public static String interstitialToken;
    public static String interstitialToken1;
    public static String interstitialToken2;
    public static String interstitialToken3;

    public static String passcodeBannerId = TEST_BANNER;
    public static String securityQuestionBannerId = TEST_BANNER;
    public static String bannerAdUnitId = TEST_BANNER;
    public static String interstitialAdUnitId = TEST_INTERSTITIAL;
    public static final String BANNER_AD_UNIT_ID = TEST_BANNER;
    public static final String INTERSTITIAL_AD_UNIT_ID = TEST_INTERSTITIAL;
    public static final String IMAGE_VIEW_BANNER_ID = TEST_BANNER;
    public static final String IMAGE_VIEW_INTERSTITIAL_ID = TEST_INTERSTITIAL;
    public static final String FORGET_PASSCODE_BANNER_ID = TEST_BANNER;
    public static final String LOCKSCREEN_SETTINGS_BANNER_ID = TEST_BANNER;
}
