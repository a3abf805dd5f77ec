/*
 * Vault screen's interstitial listener; other ad events keep the empty AdListener defaults, so
 * only a closed ad triggers a reload.
 */
package com.daltevio.hidephotovideo;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public class InterstitialAdListener2 extends AdListener {
    private final VaultActivity activity;

    public InterstitialAdListener2(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
