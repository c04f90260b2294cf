/*
 * Both look-ups run the same way: address picks the URL, get fetches the body and checks the
 * status, and the caller parses the JSON into a model. When the HOST_PROPERTY system property is
 * set, both requests go to that host with their own paths. Otherwise each uses its default public
 * address.
 */
package co.ralvanix.speedtestlib.network

import co.ralvanix.speedtestlib.models.STProvider
import co.ralvanix.speedtestlib.models.STServer
import org.json.JSONArray
import org.json.JSONObject

/** Fetches the speed-test server list and the user's provider over HTTP. Blocking: call off the main thread. */
class SpeedTestApi {

    fun getServers(): List<STServer> {
        // The body must be a JSON array of objects; an item with no url gives an empty string, as
        // optString does.
        val servers = JSONArray(get(address(SERVER_LIST_PATH, DEFAULT_SERVER_LIST)))
        return (0 until servers.length()).map { STServer(servers.getJSONObject(it).optString("url")) }
    }

    fun getProvider(): STProvider =
        STProvider(JSONObject(get(address(PROVIDER_PATH, DEFAULT_PROVIDER))).optString("isp"))

    private fun address(path: String, default: String) =
        System.getProperty(HOST_PROPERTY)?.let { it.trimEnd('/') + path } ?: default

    private fun get(address: String): String {
        val connection = openConnection(address)
        try {
            connection.requireSuccess()
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** System property naming another host for both look-ups, e.g. http://127.0.0.1:8080. */
        const val HOST_PROPERTY = "speedtestlib.host"
        const val SERVER_LIST_PATH = "/api/js/servers?engine=js"
        const val PROVIDER_PATH = "/json"
        private const val DEFAULT_SERVER_LIST = "https://www.speedtest.net$SERVER_LIST_PATH"
        private const val DEFAULT_PROVIDER = "http://ip-api.com$PROVIDER_PATH"
    }
}
