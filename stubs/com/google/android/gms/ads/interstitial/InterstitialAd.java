// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served in a usable version: no network, no real ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A full-screen ad with nothing to show. A load answers "loaded"; show() reports the ad shown and then
 * dismissed, as a person closing it. Every callback is posted to the main thread.
 */
public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    /**
     * Ignores its first three arguments and never calls onAdFailedToLoad, whereas the SDK requests
     * an ad for adUnitId and can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(activity.getMainLooper());
        main.post(() -> {
            if (fullScreenContentCallback == null) return;
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        });
        main.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
