/*
 * Checks that an upload ends at its byte bound, against the SpeedTestServer stub.
 */
package co.ralvanix.speedtestlib.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.SpeedTestServer

// Under Robolectric like every other test: a plain JUnit class run first in the same JVM leaves
// android-all's Build class unusable for the Robolectric tests after it.
@RunWith(RobolectricTestRunner::class)
class SpeedTesterTest {

    @Test
    fun uploadStopsAtItsSizeBound() {
        val server = SpeedTestServer.start(0)
        try {
            // uploadedBytes is not reset here, so the check uses the difference.
            val before = SpeedTestServer.uploadedBytes.get()
            val progress = mutableListOf<Double>()
            val mbps = SpeedTester(maxBytes = 1024 * 1024).upload("http://127.0.0.1:${server.address.port}/speedtest/upload.php") { progress += it }
            // 1 MiB is exactly 16 buffers of 64 KiB, so the size bound is met with no overshoot.
            assertEquals(1024L * 1024, SpeedTestServer.uploadedBytes.get() - before)
            assertTrue(mbps > 0)
            // transfer hands its result to onProgress last, so the two must match exactly.
            assertEquals(mbps, progress.last(), 0.0)
        } finally {
            server.stop(0)
        }
    }
}
