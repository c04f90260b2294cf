/*
 * Checks what happens when the server list fails or is empty: the view model leaves Loading, no
 * server URL is chosen, the five placeholders stay and no provider appears. The failing case also
 * taps Start to show that the download then fails and the button returns as Restart.
 */
package com.ralvanix.speedtest

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import co.ralvanix.speedtestlib.models.TestingStatus
import co.ralvanix.speedtestlib.network.ApiStatus
import com.ralvanix.speedtest.ui.HomeViewModel
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun launch(host: String): HomeViewModel {
        StubHost.use(host)
        lateinit var model: HomeViewModel
        // onActivity runs before launch returns, so model is set when the wait below reads it.
        ActivityScenario.launch(MainActivity::class.java).onActivity { model = ViewModelProvider(it)[HomeViewModel::class.java] }
        // Waits until loadServers has stored its result.
        rule.waitUntil(10_000) { model.mListSTServer.value != ApiStatus.Loading }
        rule.waitForIdle()
        return model
    }

    private fun assertScreenUnchanged(model: HomeViewModel) {
        assertEquals("", model.urlTest.value)
        assertEquals(5, rule.onAllNodesWithText("...").fetchSemanticsNodes().size)
        assertTrue(rule.onAllNodes(hasText("Local network", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun unreachableListGivesErrorAndATestThenFails() {
        val model = launch("http://127.0.0.1:1")
        assertTrue(model.mListSTServer.value is ApiStatus.Error)
        assertScreenUnchanged(model)

        // with no server to test against, the download fails and the button comes back
        val status = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { model.testingStatusDownload.first { it is TestingStatus.Error } }
        rule.onNodeWithText("Start").performClick()
        // Calling waitForIdle inside the loop lets the main thread run the view model's coroutine
        // between checks.
        rule.waitUntil(10_000) { rule.waitForIdle(); status.isCompleted }
        rule.waitUntil(10_000) { model.isEnabledStartButton.value }
        rule.onNodeWithText("Restart").assertExists()
        // Upload never started after the failed download.
        assertEquals(false, model.isTestStartedUpload.value)
    }

    @Test
    fun emptyListGivesEmpty() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers with an empty JSON array, so the list look-up gives Empty and no
        // provider is requested.
        server.createContext("/") { it.sendResponseHeaders(200, 2); it.responseBody.use { out -> out.write("[]".toByteArray()) } }
        server.start()
        try {
            val model = launch("http://127.0.0.1:${server.address.port}")
            assertEquals(ApiStatus.Empty, model.mListSTServer.value)
            assertScreenUnchanged(model)
        } finally {
            server.stop(0)
        }
    }
}
