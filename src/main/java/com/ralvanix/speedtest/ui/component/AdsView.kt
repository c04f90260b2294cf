/*
 * Shows one banner ad and at most one interstitial per visit, taking turns between Facebook
 * Audience Network and AdMob. A boolean in shared preferences records whose turn it is. On first
 * composition both networks' banners and interstitials are requested together. On load, only the
 * interstitial whose turn it is gets shown, and dismissing it hands the turn to the other network.
 * The banner that gets attached is chosen from the same flag, and leaving composition destroys the
 * Facebook views.
 */
package com.ralvanix.speedtest.ui.component

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.ralvanix.speedtest.MainActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Private preferences file that holds only the turn flag.
 */
private const val PREFS_NAME = "PREFERENCE_FILE_KEY_ADS"
private const val PREF_ADMOB_ADD_SHOW = "isAdmobAddShow"

// The flag selects which network is shown: true for AdMob, false for Facebook.
private fun getAdmobAddShowPreference(context: Context): Boolean {
    // With no stored value the result is false, so a fresh install starts on Facebook.
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getBoolean(PREF_ADMOB_ADD_SHOW, false)
}

private fun setAdmobAddShowPreference(context: Context, value: Boolean) {
    val editor: SharedPreferences.Editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
    editor.putBoolean(PREF_ADMOB_ADD_SHOW, value)
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // read right after already sees the new value.
    editor.apply()
}

@Composable
fun AdsView(modifier: Modifier) {
    val context = LocalContext.current

    val interstitialAd = InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID")

    // Remembered so the same listener object survives recomposition.
    val listener = remember {
        object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {
                // Dismissing the Facebook interstitial passes the next turn to AdMob.
                setAdmobAddShowPreference(context, true)
            }
            override fun onError(ad: Ad, adError: AdError) {
                Log.v("ADSJORDANFACE", adError.errorMessage.toString())
            }
            override fun onAdLoaded(ad: Ad) {
                // Shown only on Facebook's turn; on AdMob's turn the ad is loaded but never
                // displayed.
                if (!getAdmobAddShowPreference(context)) {
                    interstitialAd.show()
                }
            }
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
    }

    // The banner listener only logs failures; loading needs no other reaction.
    val adListenerBanner = remember {
        object : AdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                Log.v("ADSJORDANFACE", adError?.errorMessage.toString())
            }
            override fun onAdLoaded(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }
    }

    // Remembered so the same view is kept and then destroyed in the dispose block.
    val facebookBanner = remember {
        AdView(context, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
    }

    val request = remember {
        AdRequest.Builder().build()
    }

    val admobBanner = remember {
        com.google.android.gms.ads.AdView(context)
    }
    admobBanner.adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
    admobBanner.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER)
    admobBanner.adListener = object : com.google.android.gms.ads.AdListener() {
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.v("ADSJORDAN", adError.message.toString())
        }
        override fun onAdOpened() {}
        override fun onAdClicked() {}
        override fun onAdClosed() {}
        override fun onAdImpression() {}
    }
    // Keyed on Unit, so the loads run once when the composable enters composition. All four
    // requests go out whatever the flag is.
    LaunchedEffect(Unit) {
        facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(adListenerBanner).build())
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build())
        admobBanner.loadAd(request)

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            context, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(admobAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    // The callback is attached before show so that dismissal is seen.
                    admobAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Dismissing the AdMob interstitial returns the turn to Facebook.
                            // Example: first run, flag false, Facebook shows and its dismissal
                            // sets true; next visit AdMob shows and its dismissal sets false
                            // again.
                            setAdmobAddShowPreference(context, false)
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {}
                        override fun onAdShowedFullScreenContent() {}
                        override fun onAdImpression() {}
                        override fun onAdClicked() {}
                    }
                    if (getAdmobAddShowPreference(context)) {
                        // The cast requires LocalContext to be MainActivity itself; any other
                        // context throws ClassCastException.
                        admobAd.show(context as MainActivity)
                    }
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            }
        )
    }

    // onDispose runs when AdsView leaves composition and frees both Facebook ad objects.
    DisposableEffect(facebookBanner) {
        onDispose {
            facebookBanner.destroy()
            interstitialAd.destroy()
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        // The factory runs once per AndroidView, so the banner picked here stays until the view is
        // recreated, even if the flag changes during the visit.
        AndroidView(
            factory = { _ ->
                if (getAdmobAddShowPreference(context)) {
                    admobBanner
                } else {
                    facebookBanner
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
