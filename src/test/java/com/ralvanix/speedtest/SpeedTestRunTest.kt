/*
 * Runs full speed tests against the stub host through the screen and checks the results in the
 * view model, on screen and in the stored count, plus a ping of localhost. runTest first waits for
 * the provider line, which appears only after a non-empty server list.
 */
package com.ralvanix.speedtest

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.ralvanix.speedtest.domain.repository.SpeedTestRepository
import com.ralvanix.speedtest.ui.HomeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.SpeedTestServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpeedTestRunTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtStub() = StubHost.use()
    }

    /**
     * A getter, so each use asks the current activity.
     */
    private val model get() = ViewModelProvider(rule.activity)[HomeViewModel::class.java]

    private fun waitForText(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the button with [label] and waits until the run has ended and the button is enabled again. */
    private fun runTest(label: String) {
        waitForText("Local network 127.0.0.1")
        rule.onNodeWithText(label).performClick()
        // Waiting first for the button to turn off keeps the next wait from passing at once on the
        // button's initial enabled state.
        rule.waitUntil(30_000) { !model.isEnabledStartButton.value }
        rule.waitUntil(60_000) { model.isEnabledStartButton.value }
        rule.onNodeWithText("Restart").assertIsEnabled()
    }

    @Test
    fun startMeasuresPingDownloadAndUpload() {
        var gaugeMax = 0.0
        // observeForever must be called on the main thread; the observer keeps the largest gauge
        // value seen.
        rule.runOnUiThread { model.entryDownload.observeForever { gaugeMax = maxOf(gaugeMax, it) } }
        val uploadedBefore = SpeedTestServer.uploadedBytes.get()

        runTest("Start")

        waitForText("100%") // www.google.com can't be resolved here
        // -1 with 100% loss is what ping reports for a host it cannot reach.
        assertEquals(-1, model.pingValue.value)
        assertTrue(gaugeMax > 0)
        assertTrue(model.finishSpeedDownload.value > 0)
        assertTrue(model.finishSpeedUpload.value > 0)
        assertTrue(SpeedTestServer.uploadedBytes.get() > uploadedBefore)
        // The figures appear on screen exactly as Double.toString renders them.
        rule.onNodeWithText(model.finishSpeedDownload.value.toString()).assertExists()
        rule.onNodeWithText(model.finishSpeedUpload.value.toString()).assertExists()
        rule.onNodeWithText("Upload").assertExists()
        rule.screenshot("after-run")
    }

    @Test
    fun pingOfAnAnsweringHost() {
        rule.runOnUiThread { model.startPing("localhost") }
        // Loss 0 means every probe was answered.
        rule.waitUntil(10_000) { model.lossValue.value == 0 }
        assertTrue(model.pingValue.value >= 0 && model.jitterValue.value >= 0)
        waitForText("${model.pingValue.value} ms")
        waitForText("0%")
    }

    @Test
    fun restartRunsAgainAndTheCountIsKept() {
        // Reflection reaches the view model's private repository to read the stored count.
        val repository = HomeViewModel::class.java.getDeclaredField("speedTestRepository")
            .apply { isAccessible = true }.get(model) as SpeedTestRepository
        fun count() = runBlocking { repository.getSpeedCount().first() }

        runTest("Start")
        // Each finished upload phase adds one.
        assertEquals(1, count())
        runTest("Restart")
        assertEquals(2, count())
        // The count comes from storage, so recreating the activity keeps it.
        rule.activityRule.scenario.recreate()
        assertEquals(2, count())
    }
}
