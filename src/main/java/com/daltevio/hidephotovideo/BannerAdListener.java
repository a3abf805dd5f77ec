/*
 * Makes the given AdView visible when onAdLoaded fires; until then the view keeps whatever
 * visibility it already had.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows a banner, hidden until then, once its ad has loaded.
 */
public class BannerAdListener extends AdListener {
    private final AdView adView;

    public BannerAdListener(Context context, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
