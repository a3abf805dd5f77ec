package com.daltevio.hidephotovideo;

import android.content.Context;

import com.daltevio.hidephotovideo.ads.AdConfig;

import java.util.HashMap;

/**
 * Remote config defaults: each key MainActivity.fetchRemoteConfigValues reads, with the id built
 * into AdConfig.
 */
public class RemoteDefaultsMap extends HashMap<String, Object> {

    public RemoteDefaultsMap(Context context) {
        put("App_Id", AdConfig.appId);
        put("Pub_Id", AdConfig.pubId);
        put("Banner_Token", AdConfig.bannerToken);
        put("Banner_Token1", AdConfig.bannerToken1);
        put("Banner_Token2", AdConfig.bannerToken2);
        put("Banner_Token3", AdConfig.bannerToken3);
        put("Banner_Token4", AdConfig.bannerToken4);
        put("Banner_Token5", AdConfig.bannerToken5);
        put("Banner_Token6", AdConfig.bannerToken6);
        put("Banner_Token7", AdConfig.bannerToken7);
        put("Banner_Token8", AdConfig.bannerToken8);
        put("Interstitial_Token", AdConfig.interstitialToken);
        put("Interstitial_Token1", AdConfig.interstitialToken1);
        put("Interstitial_Token2", AdConfig.interstitialToken2);
        put("Interstitial_Token3", AdConfig.interstitialToken3);
    }
}
