/*
 * Every request made by SpeedTestApi and SpeedTester is opened through openConnection, and callers
 * use requireSuccess to reject any answer that is not 2xx.
 */
package co.ralvanix.speedtestlib.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Set as both the connect and the read timeout, so it bounds each single wait, not a whole
 * transfer.
 */
private const val TIMEOUT_MILLIS = 10_000

/** A connection to [address] with the library's timeouts and no cache. */
internal fun openConnection(address: String): HttpURLConnection =
    (URL(address).openConnection() as HttpURLConnection).apply {
        connectTimeout = TIMEOUT_MILLIS
        readTimeout = TIMEOUT_MILLIS
        useCaches = false
    }

/** Throws when the server did not answer with a 2xx status. */
internal fun HttpURLConnection.requireSuccess() {
    if (responseCode !in 200..299) throw IOException("HTTP $responseCode from $url")
}
