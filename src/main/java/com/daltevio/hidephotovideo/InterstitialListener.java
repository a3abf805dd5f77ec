/*
 * Dashboard's interstitial listener; other ad events keep the empty AdListener defaults, so only a
 * closed ad triggers a reload.
 */
package com.daltevio.hidephotovideo;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public class InterstitialListener extends AdListener {
    private final MainActivity activity;

    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
