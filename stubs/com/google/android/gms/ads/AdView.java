// Stand-in for Google Mobile Ads' AdView: an empty FrameLayout that never loads an ad, so its
// listener is never told of one and callers keep the banner hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the library, this does not check that a size and an ad unit ID were set first.
     */
    public void loadAd(AdRequest request) {
    }
}
