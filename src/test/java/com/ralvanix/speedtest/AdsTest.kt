/*
 * Checks that the two ad networks take turns across starts. After each launch it waits for Compose
 * to settle, reads the isAdmobAddShow flag from the ad preferences, and finds the one banner in
 * the view tree.
 */
package com.ralvanix.speedtest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Depth-first walk of the view tree that collects either SDK's AdView.
     */
    private fun View.banners(): List<View> = when {
        this is com.facebook.ads.AdView || this is com.google.android.gms.ads.AdView -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).banners() }
        else -> emptyList()
    }

    private fun ActivityScenario<MainActivity>.state(): Pair<Boolean, View> {
        rule.waitForIdle()
        var state: Pair<Boolean, View>? = null
        // onActivity runs on the main thread, so the result is carried out through a local
        // variable.
        onActivity {
            val admobTurn = it.getSharedPreferences("PREFERENCE_FILE_KEY_ADS", Context.MODE_PRIVATE).getBoolean("isAdmobAddShow", false)
            // single fails the test when no banner, or more than one, is attached.
            state = admobTurn to it.window.decorView.banners().single()
        }
        return state!!
    }

    @Test
    fun networksTakeTurns() {
        StubHost.use("http://127.0.0.1:1")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // first start: Facebook's interstitial is shown and closed, which hands the turn to AdMob
        val (admobTurn, banner) = scenario.state()
        assertTrue(admobTurn)
        // isShown and a positive height mean the banner is laid out and visible, not just
        // attached.
        assertTrue(banner is com.facebook.ads.AdView && banner.isShown && banner.height > 0)

        // next start: AdMob's turn, its banner; its closed interstitial hands the turn back
        scenario.recreate()
        val (admobTurnAfter, bannerAfter) = scenario.state()
        assertEquals(false, admobTurnAfter)
        assertTrue(bannerAfter is com.google.android.gms.ads.AdView && bannerAfter.isShown && bannerAfter.height > 0)
    }
}
