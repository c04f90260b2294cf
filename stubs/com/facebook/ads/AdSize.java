// Stand-in for the Facebook Audience Network SDK, which cannot run on a JVM host: no network, no real ads.
package com.facebook.ads;

/** A banner size in dp; a width of -1 fills the parent. */
public final class AdSize {
    /**
     * Only this size exists here, while the SDK also offers BANNER_HEIGHT_90 and
     * RECTANGLE_HEIGHT_250.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
