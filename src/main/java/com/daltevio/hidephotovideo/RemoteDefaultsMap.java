/*
 * HashMap filled entirely in its constructor and handed to remote config as defaults.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;

import com.daltevio.hidephotovideo.ads.AdConfig;

import java.util.HashMap;

/**
 * Remote config defaults: each key MainActivity.fetchRemoteConfigValues reads, with the ad
 * network's test ids.
 */
public class RemoteDefaultsMap extends HashMap<String, Object> {

    public RemoteDefaultsMap(Context context) {
        put("App_Id", "ca-app-pub-3940256099942544~3347511713");
        put("Pub_Id", "pub-3940256099942544");
        put("Banner_Token", AdConfig.TEST_BANNER);
        // Adds Banner_Token1 through Banner_Token8, one key per numbered bannerToken in AdConfig.
        for (int i = 1; i <= 8; i++) {
            put("Banner_Token" + i, AdConfig.TEST_BANNER);
        }
        put("Interstitial_Token", AdConfig.TEST_INTERSTITIAL);
        // Adds Interstitial_Token1 through Interstitial_Token3; with App_Id, Pub_Id and the two
        // plain tokens the map holds 2 + 1 + 8 + 1 + 3 = 15 keys.
        for (int i = 1; i <= 3; i++) {
            put("Interstitial_Token" + i, AdConfig.TEST_INTERSTITIAL);
        }
    }
}
