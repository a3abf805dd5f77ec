/*
 * Video viewer's interstitial listener; only closing is handled, so a failed load keeps the empty
 * AdListener default and is not retried here.
 */
package com.daltevio.hidephotovideo;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public class InterstitialAdListener3 extends AdListener {
    private final VideoViewActivity activity;

    public InterstitialAdListener3(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
