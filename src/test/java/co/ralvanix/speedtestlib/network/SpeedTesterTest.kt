package co.ralvanix.speedtestlib.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.SpeedTestServer

class SpeedTesterTest {

    @Test
    fun pingOfAnAnsweringHost() {
        val result = SpeedTester().ping("localhost")
        assertEquals(0, result.loss)
        assertTrue(result.ping >= 0 && result.jitter >= 0)
    }

    @Test
    fun pingOfAHostThatCannotBeResolved() {
        assertEquals(SpeedTester.PingResult(-1, -1, 100), SpeedTester().ping("no-such-host.invalid"))
    }

    @Test
    fun uploadStopsAtItsSizeBound() {
        val server = SpeedTestServer.start(0)
        try {
            val before = SpeedTestServer.uploadedBytes.get()
            val progress = mutableListOf<Double>()
            val mbps = SpeedTester(maxBytes = 1024 * 1024).upload("http://127.0.0.1:${server.address.port}/speedtest/upload.php") { progress += it }
            assertEquals(1024L * 1024, SpeedTestServer.uploadedBytes.get() - before)
            assertTrue(mbps > 0)
            assertEquals(mbps, progress.last(), 0.0)
        } finally {
            server.stop(0)
        }
    }
}
