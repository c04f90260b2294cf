/*
 * Checks the home screen before any run: the application class, the fixed labels and placeholders,
 * an enabled Start button, and that the stub host's provider and server URL reach the screen and
 * the view model. StubHost.use runs once, before the rule launches the activity in each test.
 */
package com.ralvanix.speedtest

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import com.ralvanix.speedtest.ui.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtStub() = StubHost.use()
    }

    @Test
    fun homeScreenShowsTitleFiguresGaugeAndStart() {
        // The Hilt application class must be the one running, so the injected graph is the app's
        // own.
        assertEquals(HiltApplication::class.java, rule.activity.application.javaClass)
        rule.onNodeWithText("speedtest").assertIsDisplayed()
        listOf("Upload Mbps", "Download Mbps", "0.00", "Download", "Mbps", "Ping", "Jitter", "Loss").forEach {
            rule.onNodeWithText(it).assertIsDisplayed()
        }
        // Five figures still show the placeholder before any run.
        assertEquals(5, rule.onAllNodesWithText("...").fetchSemanticsNodes().size)
        rule.onNodeWithText("Start").assertIsDisplayed().assertIsEnabled()
        // the provider that the stub server derived from this machine's address
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Local network 127.0.0.1")).fetchSemanticsNodes().isNotEmpty() }
        // ViewModelProvider on the same activity returns the instance the screen uses.
        val model = ViewModelProvider(rule.activity)[HomeViewModel::class.java]
        // urlTest holds the chosen server's directory, to which download appends DOWNLOAD_FILE.
        assertEquals("http://127.0.0.1:${StubHost.port}/speedtest/", model.urlTest.value)
        rule.screenshot("home")
    }
}
