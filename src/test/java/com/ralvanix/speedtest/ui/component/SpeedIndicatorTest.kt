/*
 * Renders SpeedIndicator inside MainActivity with Robolectric's native graphics and checks it by
 * reading pixels. One test swaps the activity's content for a gauge whose arc value is Compose
 * state, finds its texts, then compares green pixel counts before and after raising that value.
 * The other draws drawLines straight onto a 400 by 400 bitmap and samples points on a circle of
 * radius 150 for the track colour. Since an address is passed to StubHost.use, its lazy port is
 * never read and this class never starts the stub server.
 */
package com.ralvanix.speedtest.ui.component

import android.graphics.Color
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.test.captureToImage
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import com.ralvanix.speedtest.MainActivity
import com.ralvanix.speedtest.StubHost
import com.ralvanix.speedtest.domain.model.SpeedTest
import com.ralvanix.speedtest.ui.theme.speedComponentBackgroundColor
import kotlin.math.cos
import kotlin.math.sin
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpeedIndicatorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        // BeforeClass runs before the rule launches MainActivity, so the host property already
        // holds this address when the app starts.
        @JvmStatic
        @BeforeClass
        fun noServer() = StubHost.use("http://127.0.0.1:1")
    }

    /**
     * Counts root pixels with strong green and little red or blue, and uses that count as the
     * measure of how much arc is painted.
     */
    private fun greenPixels(): Int {
        val bitmap = rule.onRoot().captureToImage().asAndroidBitmap()
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return pixels.count { Color.green(it) > 150 && Color.red(it) < 100 && Color.blue(it) < 150 }
    }

    @Test
    fun drawsSpeedTextAndArcByArcValue() {
        // Because this is Compose state, a new value recomposes the gauge in place without a
        // second setContent.
        var arcValue by mutableFloatStateOf(0.1f)
        rule.runOnUiThread { rule.activity.setContent { SpeedIndicator(SpeedTest("70.45", "545", "1557.20", arcValue, true), "download") } }
        rule.onNodeWithText("70.45").assertExists()
        rule.onNodeWithText("Download").assertExists()
        val short = greenPixels()
        arcValue = 0.9f
        rule.waitForIdle()
        // Raising the value from 0.1 to 0.9 must more than double the green count, and waitForIdle
        // lets the recomposition and redraw finish before the second capture.
        assertTrue(greenPixels() > 2 * short)
    }

    /** Whether drawLines at [progress] paints its track colour at [angle] degrees on the arc's circle. */
    private fun trackAt(progress: Float, angle: Double): Boolean {
        val image = ImageBitmap(400, 400)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, androidx.compose.ui.graphics.Canvas(image), Size(400f, 400f)) {
            drawLines(progress, 240f)
        }
        // Angles run clockwise from the right because bitmap y grows downward, so 270 lands near
        // (200, 50) at the top of the circle.
        val radians = Math.toRadians(angle)
        // The check needs exact ARGB equality, so a sample on an antialiased edge counts as false.
        return image.asAndroidBitmap().getPixel((200 + 150 * cos(radians)).toInt(), (200 + 150 * sin(radians)).toInt()) ==
            speedComponentBackgroundColor.toArgb()
    }

    /**
     * At 0 progress, 160, 270 and 20 (which is 380) test the start, middle and end of the 150 to
     * 390 span.
     */
    @Test
    fun trackCoversTheUnfilledRestOfTheArc() {
        // the gauge's 240 degrees run from 150 to 390; at 0.5 the first half is filled by drawArcs
        assertEquals(listOf(true, true, true), listOf(160.0, 270.0, 20.0).map { trackAt(0f, it) })
        // 200 lies in the filled first half, 150 to 270, and 0, which is the same as 360, lies in
        // the unfilled rest.
        assertEquals(listOf(false, true), listOf(200.0, 0.0).map { trackAt(0.5f, it) })
    }
}
