// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served in a usable version: no network, no real ads.
package com.google.android.gms.ads;

/**
 * Holds only a message, while the SDK's AdError also carries a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
