// Stand-in for Google Mobile Ads' AdSize: named banner sizes only; no ads are ever served.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Unlike the library's sizes, these carry no dimensions.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
