/*
 * Test helpers: StubHost starts the stub speed-test server when first needed and puts a base
 * address in the system property named by SpeedTestApi.HOST_PROPERTY, and screenshot writes the
 * Compose root as a PNG.
 */
package com.ralvanix.speedtest

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import co.ralvanix.speedtestlib.network.SpeedTestApi
import java.io.File
import stubs.SpeedTestServer

/** Starts the stub speed-test server once and points the app's library at it. */
object StubHost {
    /**
     * Port 0 takes any free port, and because the value is lazy the server starts at most once per
     * JVM, on first read, and is never stopped.
     */
    val port by lazy { SpeedTestServer.start(0).address.port }

    fun use(address: String = "http://127.0.0.1:$port") {
        System.setProperty(SpeedTestApi.HOST_PROPERTY, address)
    }
}

/** Saves what the screen shows to target/screenshots/[name].png (needs GraphicsMode NATIVE). */
fun ComposeTestRule.screenshot(name: String) {
    val out = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
    out.outputStream().use { onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
}
