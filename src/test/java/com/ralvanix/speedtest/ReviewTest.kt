package com.ralvanix.speedtest

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val sheetButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(isDialog())

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Launches the app with the review counter at [counter]; the server list is unreachable, so no provider recomposes the screen. */
    private fun launch(counter: Int): ActivityScenario<MainActivity> {
        StubHost.use("http://127.0.0.1:1")
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("CounterPrefs", Context.MODE_PRIVATE)
            .edit().putInt("Counter", counter).commit()
        return ActivityScenario.launch(MainActivity::class.java).also { rule.waitForIdle() }
    }

    @Test
    fun reviewSheetOpensOnTheThirdCountOnly() {
        val scenario = launch(counter = 1)
        assertEquals(false, shown("How is your experience?"))
        scenario.recreate()
        rule.waitForIdle()
        assertEquals(true, shown("How is your experience?"))
        assertEquals(5, rule.onAllNodes(sheetButtons).fetchSemanticsNodes().size)
    }

    @Test
    fun emojiOpensThankYouSheet() {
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
