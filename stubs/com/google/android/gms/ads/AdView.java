// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served in a usable version: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner: a solid amber placeholder of its ad size. Every load answers "loaded", posted to the main thread. */
public class AdView extends View {
    private String adUnitId;
    /**
     * Defaults to LARGE_BANNER, whereas the SDK's view has no size until setAdSize, and its loadAd
     * throws if the size or the unit id is unset.
     */
    private AdSize adSize = AdSize.LARGE_BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xFB, 0xBC, 0x04));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
