/*
 * Draws a speed gauge: a fixed 240-degree track, an animated arc over it, and the current speed,
 * test label and provider name centred inside. The download value from HomeViewModel is clamped,
 * then animated into both the arc angle and the printed number, and each recomposition also adds
 * to HomeViewModel.delayTime. Two effects, each launched once, collect the download and upload
 * status flows. The download collector switches the label and starts the upload test when download
 * finishes; the upload collector only switches the label. The shared testType state carries the
 * test phase from those collectors to UploadValue.
 */
package com.ralvanix.speedtest.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.HomeViewModel
import com.ralvanix.speedtest.ui.theme.metropolisFonts
import com.ralvanix.speedtest.ui.theme.speedComponentBackgroundColor
import com.ralvanix.speedtest.ui.theme.speedComponentForegroundColor
import com.intuit.sdp.R as SdpR
import com.intuit.ssp.R as SspR
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@Composable
fun SpeedComponent(homeViewModel: HomeViewModel, providerName: String) {

    val delayTimeState = homeViewModel.delayTime.collectAsState()
    val urlTestState = homeViewModel.urlTest.collectAsState()
    // Starts empty, which UploadValue shows as the download label until a collector sets it.
    val testType = remember { mutableStateOf("") }

    val downloadSpeed by homeViewModel.entryDownload.observeAsState()
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp

    // The 120.0 start value is overwritten on the first composition by the clamp below.
    val clampedSpeed = remember { mutableDoubleStateOf(120.0) }

    // A null reading counts as 0 and anything above 120 is capped, so 150.0 becomes 120.0 and 80.0
    // stays 80.0; values at or below 120 pass through unchanged.
    clampedSpeed.doubleValue = if ((downloadSpeed ?: 0.0) <= 120) {
        downloadSpeed ?: 0.0
    } else {
        120.0
    }

    var targetSpeed by remember {
        mutableFloatStateOf(0f)
    }

    // Keyed on the clamped value, so targetSpeed is copied again only when that value changes; the
    // sweep animation then runs toward it.
    LaunchedEffect(clampedSpeed.doubleValue) {
        targetSpeed = clampedSpeed.doubleValue.toFloat()
    }

    // 120 Mbps fills the whole 240 degree arc
    val sweepAngle by animateFloatAsState(
        targetValue = (targetSpeed.toDouble() / 120.0 * 100 * 2.4).toFloat(),
        animationSpec = tween(1000),
        label = "sweep angle animation",
    )

    // Animates straight from the clamped value over the same 1000 ms as the arc, so the number and
    // the arc move together; it drives the displayed value in both test phases.
    val animatedSpeed by animateFloatAsState(
        targetValue = clampedSpeed.doubleValue.toFloat(),
        animationSpec = tween(1000),
        label = "upload value animation"
    )
    // Runs on every recomposition, so delayTime grows with each animation frame: at animatedSpeed
    // 50 each pass adds 2.0. TestingStatusCollector later waits this many milliseconds before
    // starting the upload test.
    homeViewModel.delayTime.value += animatedSpeed / 25

    // The Unit key starts this collection once for as long as the composable stays in composition;
    // the collector is also what triggers the upload test.
    LaunchedEffect(Unit) {
        homeViewModel.testingStatusDownload.collect(
            TestingStatusCollector(
                homeViewModel,
                delayTimeState,
                testType,
                urlTestState,
            )
        )

    }

    // A separate collection on the upload status flow whose only effect is to keep the label in
    // step during upload.
    LaunchedEffect(Unit) {
        homeViewModel.testingStatusUpload.collect(
            UploadTypeCollector(
                testType,
            )
        )
    }

    // Horizontal padding and height switch at screen-width breakpoints of 401 dp and 364 dp, and
    // the arcs are painted behind the centred text.
    Column(
        modifier = Modifier
            .padding(
                horizontal = if (screenWidth.dp < 401.dp) {
                    dimensionResource(SdpR.dimen._1sdp)
                } else {
                    dimensionResource(SdpR.dimen._14sdp)
                }
            )
            .size(
                width = screenWidth.dp,
                height = if (screenWidth.dp < 364.dp) {
                    dimensionResource(SdpR.dimen._250sdp)
                } else {
                    dimensionResource(SdpR.dimen._245sdp)
                }
            )
            .drawBehind {
                // The track is drawn first, so the foreground arc paints on top of it.
                backgroundIndicator(speedComponentBackgroundColor)
                foregroundIndicator(sweepAngle, speedComponentForegroundColor)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        UploadValue(animatedSpeed, testType.value, providerName)
    }
}

/**
 * Compose measures drawArc angles clockwise from 3 o'clock, so this 240-degree arc runs from 150
 * to 390 degrees and leaves its opening at the bottom. Dividing the size by 1.18 leaves a margin
 * for the 100 px stroke: a 1180 px wide box gives a 1000 px wide arc offset by 90 px.
 */
fun DrawScope.backgroundIndicator(indicatorColor: Color) {
    val indicatorSize = size / 1.18f
    val lineWidth = 100f
    val style = Stroke(lineWidth, cap = StrokeCap.Round)
    drawArc(
        color = indicatorColor,
        startAngle = 150f,
        sweepAngle = 240f,
        useCenter = false,
        topLeft = Offset(
            (size.width - indicatorSize.width) / 2f,
            (size.height - indicatorSize.height) / 2f
        ),
        size = indicatorSize,
        style = style
    )
}

/**
 * Uses the same size, offset, stroke and start angle as backgroundIndicator, so this arc lies
 * exactly over the track; a sweepAngle of 120 covers half of it.
 */
fun DrawScope.foregroundIndicator(sweepAngle: Float, indicatorColor: Color) {
    val indicatorSize = size / 1.18f
    val lineWidth = 100f
    val style = Stroke(lineWidth, cap = StrokeCap.Round)
    drawArc(
        color = indicatorColor,
        startAngle = 150f,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = Offset(
            (size.width - indicatorSize.width) / 2f,
            (size.height - indicatorSize.height) / 2f
        ),
        size = indicatorSize,
        style = style
    )
}

@Composable
fun UploadValue(value: Float, testType: String, providerName: String) {
    // Locale.US fixes the decimal separator to a dot whatever the device locale, and "0.00" always
    // prints two decimals, so 7.5 shows as "7.50".
    val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    // Any value other than "upload", including the initial empty string, selects the download
    // label.
    val type = if (testType == "upload") {
        stringResource(R.string.upload_text)
    } else {
        stringResource(R.string.download_text)
    }
    val formattedValue = df.format(value)
    val mbpsText = stringResource(R.string.mbps_text)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = type,
            color = Color.White,
            fontSize = dimensionResource(SspR.dimen._18ssp).toTextUnit(),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.SemiBold,
            fontFamily = metropolisFonts,
            letterSpacing = 0.sp,
            lineHeight = dimensionResource(SspR.dimen._20ssp).toTextUnit()
        )

        Text(
            text = formattedValue,
            color = Color.White,
            fontSize = dimensionResource(SspR.dimen._48ssp).toTextUnit(),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.SemiBold,
            fontFamily = metropolisFonts,
            letterSpacing = 0.sp,
            lineHeight = dimensionResource(SspR.dimen._48ssp).toTextUnit()
        )

        Text(
            text = mbpsText,
            color = Color.White,
            fontSize = dimensionResource(SspR.dimen._16ssp).toTextUnit(),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.SemiBold,
            fontFamily = metropolisFonts,
            letterSpacing = 0.sp,
            lineHeight = dimensionResource(SspR.dimen._16ssp).toTextUnit()
        )
        Spacer(modifier = Modifier.height(dimensionResource(SdpR.dimen._6sdp)))
        Text(
            text = providerName,
            color = Color.White,
            fontSize = dimensionResource(SdpR.dimen._12sdp).toTextUnit(),
            fontWeight = FontWeight.Normal,
            fontFamily = metropolisFonts,
        )
    }
}

@Preview
@Composable
fun CustomComponentPreview() {
}
