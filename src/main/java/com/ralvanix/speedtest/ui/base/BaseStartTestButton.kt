/*
 * Draws the speed test's start or restart button in one of two styles chosen by `filled`: a filled
 * green button set inside a translucent green rounded backdrop, or an outlined button with a green
 * border. Both styles share the caller's modifier, full width, 56sdp height and 16sdp horizontal
 * padding, and pass `enabled` and `onClick` straight to the Material button. The text comes from
 * shared RowScope label lambdas, so the label styling lives apart from the button layout.
 */
package com.ralvanix.speedtest.ui.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.theme.SpeedTestTheme
import com.ralvanix.speedtest.ui.theme.appGreenColor
import com.ralvanix.speedtest.ui.theme.metropolisFonts
import com.intuit.sdp.R

@Composable
fun StartTestButton(enabled: Boolean = true, onClick: () -> Unit, modifier: Modifier = Modifier, filled: Boolean) {
    // The filled style shows the start label and the outlined style shows the restart label, so
    // `filled` also picks which text appears.
    if (filled) {
        // Blurred translucent backdrop behind the filled button
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen._56sdp))
                .padding(horizontal = dimensionResource(R.dimen._16sdp))
                .background(appGreenColor.copy(0.2f), RoundedCornerShape(16.dp))
                .blur(0.4.dp, 0.4.dp),
            contentAlignment = Alignment.Center
        ) {
            // This uses the same 16dp radius as the backdrop, so the button's corners line up with
            // the green frame around it.
            var shape = RoundedCornerShape(16.dp)
            Button(
                onClick = onClick,
                modifier = Modifier
                    .graphicsLayer {
                        // Clipping the layer to the rounded shape keeps content inside the
                        // corners. The transparent shadow colors stop the layer itself from
                        // casting a shadow, leaving only the separate 4dp shadow modifier further
                        // down.
                        this.shape = RoundedCornerShape(16.dp)
                        this.clip = true
                        this.ambientShadowColor = Color.Transparent
                        this.spotShadowColor = Color.Transparent
                    }
                    .fillMaxSize()
                    .padding(4.dp)
                    .shadow(
                        4.dp,
                        shape = RoundedCornerShape(16.dp),
                    ),
                enabled = enabled,
                shape = shape,
                colors = ButtonDefaults.buttonColors(containerColor = appGreenColor),
                content = startTestLabel
            )
        }
    } else {
        // The content color is transparent, so the restart label sets its own green text color to
        // stay visible.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen._56sdp))
                .padding(horizontal = dimensionResource(R.dimen._16sdp)),
            enabled = enabled,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Transparent),
            border = BorderStroke(1.dp, appGreenColor),
            content = restartTestLabel
        )
    }
}

/**
 * The annotation renders this preview twice, once in light mode and once in dark mode.
 */
@PreviewLightDark
@Composable
fun PreviewStartTestButton() {
    SpeedTestTheme(true) {
    }
}

/**
 * Button content runs in RowScope, which is why the label is typed as a RowScope lambda. Black
 * text sits on the green container, and the 20sdp size goes through toTextUnit so the text scales
 * like the sdp dimensions.
 */
internal val startTestLabel: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(com.ralvanix.speedtest.R.string.start_test_text),
            style = TextStyle(
                color = Color.Black,
                fontSize = dimensionResource(R.dimen._20sdp)
                    .toTextUnit(),
                fontWeight = FontWeight.Medium,
                fontFamily = metropolisFonts
            ),
        )
    }

/**
 * The green text matches the 1dp border, since the outlined button's container is left undrawn.
 */
internal val restartTestLabel: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(com.ralvanix.speedtest.R.string.restart_test_text),
            style = TextStyle(
                color = appGreenColor,
                fontSize = dimensionResource(R.dimen._20sdp)
                    .toTextUnit(),
                fontWeight = FontWeight.Medium,
                fontFamily = metropolisFonts,
            ),
            modifier = Modifier.background(color = Color.Transparent),
        )
    }

/**
 * Calling with `false` positionally disables the button, so the empty click lambda never runs.
 */
internal val disabledRestartTestButton: @Composable () -> Unit =
    {
        StartTestButton(false, { }, filled = false)
    }
