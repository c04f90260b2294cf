/*
 * Draws a speed gauge as a square box holding a Canvas arc, with a text readout centred over it.
 * SpeedIndicator passes the SpeedTest arcValue as a fraction of the gauge and a fixed 240-degree
 * span to CircularSpeedIndicator. Its Canvas draws the grey track with drawLines first and the
 * green progress arcs with drawArcs second, so the progress paints over the track. drawArcs stacks
 * a faint glow, a solid stroke and a gradient stroke, all sharing one start angle, sweep and inset
 * rectangle.
 */
package com.ralvanix.speedtest.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.domain.model.SpeedTest
import com.ralvanix.speedtest.ui.theme.Green200
import com.ralvanix.speedtest.ui.theme.Green500
import com.ralvanix.speedtest.ui.theme.GreenGradient
import com.ralvanix.speedtest.ui.theme.speedComponentBackgroundColor
import com.ralvanix.speedtest.ui.theme.SpeedTestTheme

import kotlin.math.floor

@Composable
fun SpeedIndicator(
    speedTest: SpeedTest,
    testType: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.BottomCenter,
    ){
        // With a 240-degree span the gauge starts at 150 degrees (270 minus 120, where 270 is
        // twelve o'clock on the clockwise Compose canvas) and ends at 30 degrees, symmetric about
        // the top.
        CircularSpeedIndicator(
            progress = speedTest.arcValue,
            totalValue = 240f
        )
        // Declared after the Canvas, so the text is drawn on top of the arcs.
        SpeedValue(speedTest.speed, testType)
    }
}

@Composable
fun CircularSpeedIndicator(
    progress: Float,
    totalValue: Float,
) {
    Canvas(modifier = Modifier
        .fillMaxSize()
        .padding(40.dp),
        onDraw = {
            drawLines(
                progress = progress,
                maxValue = totalValue,
            )
            drawArcs(
                progress = progress,
                maxValue = totalValue,
            )
        })
}

fun DrawScope.drawArcs(
    progress: Float,
    maxValue: Float,
) {
    // The 50-pixel inset on each side shrinks the arc's bounds by 100 pixels in total. Like the
    // stroke widths, these values are raw pixels, not dp.
    val topLeft = Offset(50f, 50f)
    val size = Size(size.width - 100f, size.height - 100f)
    val startAngle = 270 - (maxValue / 2)
    // progress is a fraction of the span: 0.45 times 240 gives a 108-degree sweep, ending at 258
    // degrees.
    val sweepAngle = progress * (maxValue)

    // The order of these calls sets the layering: glow underneath, then the solid rim, then the
    // gradient on top.
    drawBlur(startAngle, sweepAngle, topLeft, size)
    drawStroke(startAngle, sweepAngle, topLeft, size)
    drawGradient(startAngle, sweepAngle, topLeft, size)
}

private fun DrawScope.drawBlur(
    startAngle: Float,
    sweepAngle: Float,
    topLeft: Offset,
    size: Size,
) {
    // There are 21 passes. At i = 0 the width is 480 and alpha is 0; at i = 20 the width is 80 and
    // alpha is 20/900 (about 0.022). The overlapping wide, faint strokes build a glow that is
    // strongest close to the arc.
    for (i in 0..20) {
        val alpha = i / 900f

        drawArc(
            color = Green200.copy(alpha = alpha),
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = size,
            style = Stroke(width = (80 + (20 - i) * 20).toFloat(), cap = StrokeCap.Round)
        )
    }
}

private fun DrawScope.drawStroke(
    startAngle: Float,
    sweepAngle: Float,
    topLeft: Offset,
    size: Size,
) {
    // At 86 pixels, this stroke is 6 wider than the 80-pixel gradient drawn over it, leaving a
    // 3-pixel solid rim on each edge.
    drawArc(
        color = Green500,
        startAngle = startAngle,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = size,
        style = Stroke(width = 86f, cap = StrokeCap.Round)
    )
}

private fun DrawScope.drawGradient(
    startAngle: Float,
    sweepAngle: Float,
    topLeft: Offset,
    size: Size,
) {
    drawArc(
        brush = GreenGradient,
        startAngle = startAngle,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = size,
        style = Stroke(width = 80f, cap = StrokeCap.Round)
    )
}

fun DrawScope.drawLines(progress: Float, maxValue: Float, numberOfLines: Int = 40) {
    // At progress 0.45, floor(40 × 0.45) + 1 = 19, so the loop draws passes 19 to 40. At zero
    // progress it draws all passes from 0. At progress 1, startIndex is 41 and the range is empty.
    val startIndex = if (progress == 0f) 0 else floor((numberOfLines * progress)).toInt() + 1
    // The track starts where drawArcs' progress arc ends (150 plus its sweep, with maxValue 240) and
    // sweeps the rest of the gauge, so at zero progress it covers the whole arc.
    val startAngle = 270 - (maxValue / 2) + maxValue * progress
    // At progress 0.45 the track sweeps 240 × 0.55 = 132 degrees, filling the rest of the gauge.
    val sweepAngle = maxValue * (1 - progress)
    // Every pass uses the same angles and bounds; only the stroke width changes with lineNumber.
    for (lineNumber in startIndex..numberOfLines) {
        drawArc(
            color = speedComponentBackgroundColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(50f, 50f),
            size = Size(size.width - 100f, size.height - 100f),
            style = Stroke(width = (80 + (20 - lineNumber) * 20).toFloat(), cap = StrokeCap.Round)
        )
    }
}

@Composable
fun SpeedValue(value: String, testType: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // As in UploadValue, anything other than "upload" shows the download label.
        Text(
            text = stringResource(if (testType == "upload") R.string.upload_text else R.string.download_text),
            style = MaterialTheme.typography.titleMedium
        )
        // The colour is fixed to black rather than taken from the theme.
        Text(
            text = value,
            color = Color.Black,
            fontSize = 45.sp,
            fontWeight = FontWeight.Bold
        )
        Text(text = "mbps", style = MaterialTheme.typography.titleMedium)
    }
}


/**
 * Renders the gauge in the IDE on a foldable device frame at 320 dp wide.
 */
@Preview(
    showBackground = true,
    device = Devices.FOLDABLE,
    widthDp = 320,
    showSystemUi = true
)
@Composable
fun DefaultPreview() {
    SpeedTestTheme {
        // Sample data fills 45 percent of the gauge and shows the upload label.
        SpeedIndicator(
            speedTest = SpeedTest(
                speed = "70.45",
                ping = "545",
                maxSpeed = "1557.20",
                arcValue = 0.45f,
                inProgress = true
            ),
            testType = "upload"
        )
    }
}
