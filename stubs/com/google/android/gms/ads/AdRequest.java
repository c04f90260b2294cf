// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served in a usable version: no network, no real ads.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    /**
     * Offers only build(), unlike the SDK's builder, which also takes keywords and extras.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
