/*
 * Produces the raw figures of a speed test. ping times repeated isReachable probes. download and
 * upload each hand transfer a step that moves one buffer, and transfer counts bytes and time and
 * converts them to Mbps. Every call opens and disconnects its own connection, so one instance
 * serves any number of runs. onProgress is called on the calling thread.
 */
package co.ralvanix.speedtestlib.network

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Measures ping, jitter and loss to a host, and download and upload speed against a server.
 * Each transfer stops after [durationMillis] or [maxBytes], whichever comes first. Blocking: call
 * off the main thread.
 */
class SpeedTester(
    private val durationMillis: Long = 10_000,
    private val maxBytes: Long = 25L * 1024 * 1024,
) {

    /** Ping and jitter in ms (-1 when no probe was answered), loss in percent. */
    data class PingResult(val ping: Int, val jitter: Int, val loss: Int)

    fun ping(host: String, probes: Int = 5, timeoutMillis: Int = 1000): PingResult {
        val address = try {
            InetAddress.getByName(host)
        } catch (e: UnknownHostException) {
            return PingResult(-1, -1, 100)
        }
        /**
         * Each probe is timed on its own; an unanswered or failing probe becomes null and counts
         * only toward loss.
         */
        val times = (1..probes).mapNotNull {
            val start = System.nanoTime()
            val answered = try {
                address.isReachable(timeoutMillis)
            } catch (e: IOException) {
                false
            }
            if (answered) (System.nanoTime() - start) / 1e6 else null
        }
        if (times.isEmpty()) return PingResult(-1, -1, 100)
        /**
         * Jitter is the mean gap between consecutive answered times: 10, 14 and 12 ms give gaps of
         * 4 and 2, so 3. With one answer there are no gaps, the average is NaN, and jitter is 0.
         */
        val jitter = times.zipWithNext { a, b -> abs(b - a) }.average().takeIf { !it.isNaN() } ?: 0.0
        /**
         * Loss uses integer division: 3 of 5 answered gives (5 - 3) * 100 / 5 = 40, and 2 of 3
         * answered gives 33.
         */
        return PingResult(times.average().roundToInt(), jitter.roundToInt(), (probes - times.size) * 100 / probes)
    }

    /** Reads [DOWNLOAD_FILE] below [url]; reports the Mbps so far to [onProgress] and returns the final Mbps. */
    fun download(url: String, onProgress: (Double) -> Unit): Double {
        val connection = openConnection(url + DOWNLOAD_FILE)
        try {
            val input = connection.inputStream
            val buffer = ByteArray(BUFFER_SIZE)
            // read returns -1 at the end of the stream, which becomes null and ends transfer.
            return transfer(onProgress) { input.read(buffer).takeIf { it >= 0 } }
        } finally {
            connection.disconnect()
        }
    }

    /** Posts random bytes to [url]; reports the Mbps so far to [onProgress] and returns the final Mbps. */
    fun upload(url: String, onProgress: (Double) -> Unit): Double {
        val connection = openConnection(url)
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setChunkedStreamingMode(BUFFER_SIZE)
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            val buffer = Random.nextBytes(BUFFER_SIZE)
            val mbps = connection.outputStream.use { output ->
                transfer(onProgress) { output.write(buffer); buffer.size }
            }
            // The status is read only after the body is closed, so a rejecting server fails the
            // call after the timed upload has run.
            connection.requireSuccess()
            return mbps
        } finally {
            connection.disconnect()
        }
    }

    /** Runs [step] (bytes moved, null at the end) until the end or a bound; returns Mbps. */
    private fun transfer(onProgress: (Double) -> Unit, step: () -> Int?): Double {
        val start = System.nanoTime()
        var bytes = 0L
        var reported = start
        // The bound is checked before each step, so the total can pass it by at most one step. 1
        // MiB is 16 whole 64 KiB buffers, so an upload with that bound stops exactly there.
        while (bytes < maxBytes) {
            bytes += step() ?: break
            val now = System.nanoTime()
            if (now - reported >= PROGRESS_NANOS) {
                onProgress(mbps(bytes, now - start))
                reported = now
            }
            if (now - start >= durationMillis * 1_000_000) break
        }
        if (bytes == 0L) throw IOException("no data transferred")
        // The final figure also goes to onProgress, so a listener's last value equals the result.
        return mbps(bytes, System.nanoTime() - start).also(onProgress)
    }

    /**
     * Bits per microsecond equal megabits per second: 1,000,000 bytes in 1e9 ns give 8e6 * 1000 /
     * 1e9 = 8 Mbps. nanos is kept at least 1 so a zero interval can't divide by zero.
     */
    private fun mbps(bytes: Long, nanos: Long) = bytes * 8 * 1000.0 / nanos.coerceAtLeast(1)

    companion object {
        const val DOWNLOAD_FILE = "random4000x4000.jpg"
        private const val BUFFER_SIZE = 64 * 1024
        private const val PROGRESS_NANOS = 100_000_000L
    }
}
