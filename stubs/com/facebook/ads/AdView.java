// Stand-in for the Facebook Audience Network SDK, which cannot run on a JVM host: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner: a solid blue placeholder of its ad size. Every load answers "loaded", posted to the main thread. */
public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    /**
     * placementId is ignored, whereas the SDK uses it to request an ad for that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(Color.rgb(0x18, 0x77, 0xF2));
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * No click or impression callback ever follows, unlike with the SDK.
     */
    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.width * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
