// Stand-in for the Facebook Audience Network SDK, which cannot run on a JVM host: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad with nothing to show. A load answers "loaded"; show() reports the ad displayed and
 * then dismissed, as a person closing it. Every callback is posted to the main thread.
 */
public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        main.post(() -> {
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    /**
     * Returns true and posts both callbacks even before any load, while the SDK's show() returns
     * false when no ad is loaded.
     */
    public boolean show() {
        main.post(() -> {
            if (listener != null) listener.onInterstitialDisplayed(this);
        });
        main.post(() -> {
            if (listener != null) listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
