/*
 * Checks the rating prompt, which depends on the Counter value in the CounterPrefs preferences.
 * Each launch seeds that counter, starts MainActivity and finds the sheet's buttons as Button-role
 * nodes inside a dialog. The prompt offers five buttons; the first two lead to a thank-you sheet
 * and the fifth leads to Rate us.
 */
package com.ralvanix.speedtest

import android.content.Context
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Limiting the match to nodes under a dialog keeps the screen's own buttons, such as Start,
     * out of the indices.
     */
    private val sheetButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(isDialog())

    /**
     * Counts matches instead of asserting, so absence is a plain false.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * A getter, so each use reads the preferences of the current test's application.
     */
    private val prefs get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("CounterPrefs", Context.MODE_PRIVATE)

    /** Launches the app with the review counter at [counter], by default with an unreachable server list. */
    private fun launch(counter: Int, host: String = "http://127.0.0.1:1"): ActivityScenario<MainActivity> {
        StubHost.use(host)
        // commit rather than apply, so the value is stored before the activity reads it.
        prefs.edit().putInt("Counter", counter).commit()
        return ActivityScenario.launch(MainActivity::class.java).also { rule.waitForIdle() }
    }

    @Test
    fun reviewSheetOpensOnTheThirdStartOnly() {
        // the provider found by the stub server recomposes the screen; a start still counts once
        val scenario = launch(counter = 1, host = "http://127.0.0.1:${StubHost.port}")
        rule.waitUntil(10_000) { shown("Local network 127.0.0.1") }
        // Launched at 1, this start raises the counter to 2 only once, even though the provider
        // update recomposes the screen.
        assertEquals(2, prefs.getInt("Counter", 0))
        assertEquals(false, shown("How is your experience?"))
        // The next start takes the counter to 3, and that is when the sheet appears.
        scenario.recreate()
        rule.waitForIdle()
        assertEquals(true, shown("How is your experience?"))
        val buttons = rule.onAllNodes(sheetButtons)
        assertEquals(5, buttons.fetchSemanticsNodes().size)
        // the star button, the fifth, shows its icon over the sheet's background
        val star = buttons[4].captureToImage().asAndroidBitmap()
        val pixels = IntArray(star.width * star.height).also { star.getPixels(it, 0, star.width, 0, 0, star.width, star.height) }
        // More than one distinct colour means the icon is drawn, not only the background.
        assertEquals(true, pixels.distinct().size > 1)
    }

    @Test
    fun emojiOpensThankYouSheet() {
        // Counter 2 makes this launch the third start, so the sheet is already open.
        launch(counter = 2)
        rule.onAllNodes(sheetButtons)[0].performClick()
        rule.waitForIdle()
        assertEquals(false, shown("How is your experience?"))
        rule.onNodeWithText("Thank you!").assertExists()
        rule.onNodeWithText("Rate us").assertExists()
    }

    @Test
    fun rateUsRunsTheInAppReviewFlow() {
        launch(counter = 2)
        // Index 4 is the star button, the one that leads to Rate us.
        rule.onAllNodes(sheetButtons)[4].performClick()
        rule.onNodeWithText("Rate us").performClick()
        // no Play Store on this host: the review request completes unsuccessfully
        rule.waitForIdle()
        assertEquals("Error requesting in-app review.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun doNotAskMeAgainClosesThankYouSheet() {
        launch(counter = 2)
        rule.onAllNodes(sheetButtons)[1].performClick()
        rule.onNodeWithText("Do not ask me again").performClick()
        rule.waitForIdle()
        assertEquals(false, shown("Thank you!"))
    }
}
