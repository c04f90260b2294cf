/*
 * Renders the app title as one Text whose first string resource is white and second is the app
 * green. Padding and font size come from sdp dimension resources. A preview shows it inside the
 * app theme, and a stored composable lambda exposes the same title as a value.
 */
package com.ralvanix.speedtest.ui.base

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.theme.SpeedTestTheme
import com.ralvanix.speedtest.ui.theme.appGreenColor
import com.ralvanix.speedtest.ui.theme.metropolisFonts

/**Composable of text for showing "speedtest" name.*/
@Composable
fun AnnotatedSpeedTest() {

    // Both styled spans are appended to one AnnotatedString, so the two words sit side by side
    // with no gap unless the strings themselves contain one.
    val annotatedSpeedTestString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color.White)) {
            append(stringResource(R.string.speed_text))
        }
        withStyle(style = SpanStyle(color = appGreenColor)) {
            append(stringResource(R.string.test_text))
        }
    }

    // The font size is an sdp dimension converted by toTextUnit, so text and padding scale from
    // the same dimension set.
    Text(
        text = annotatedSpeedTestString,
        modifier = Modifier.padding(start = dimensionResource(com.intuit.sdp.R.dimen._16sdp)),
        fontSize = dimensionResource(com.intuit.sdp.R.dimen._30sdp).toTextUnit(),
        fontWeight = FontWeight.Black,
        fontFamily = metropolisFonts,
    )

}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewAnnotatedSpeedTest() {
    SpeedTestTheme {
        AnnotatedSpeedTest()
    }
}

/**
 * The lambda only calls AnnotatedSpeedTest, for callers that take composable content as a
 * parameter.
 */
internal val annotatedSpeedTestContent: @Composable () -> Unit =
    {
        AnnotatedSpeedTest()
    }
