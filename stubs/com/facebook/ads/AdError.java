// Stand-in for the Facebook Audience Network SDK, which cannot run on a JVM host: no network, no real ads.
package com.facebook.ads;

/**
 * Holds only a message, unlike the SDK's AdError, which also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
