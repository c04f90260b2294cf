package com.ralvanix.speedtest

import co.ralvanix.speedtestlib.network.SpeedTestApi
import stubs.SpeedTestServer

/** Starts the stub speed-test server once and points the app's library at it. */
object StubHost {
    val port by lazy { SpeedTestServer.start(0).address.port }

    fun use(address: String = "http://127.0.0.1:$port") {
        System.setProperty(SpeedTestApi.HOST_PROPERTY, address)
    }
}
