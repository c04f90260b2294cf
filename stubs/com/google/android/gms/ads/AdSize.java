// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served in a usable version: no network, no real ads.
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {
    /**
     * Only LARGE_BANNER exists here, while the SDK also offers BANNER, MEDIUM_RECTANGLE and
     * others.
     */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
