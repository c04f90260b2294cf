package com.ralvanix.speedtest.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.theme.appGreenColor
import com.ralvanix.speedtest.ui.theme.metropolisFonts

/**
 * Restart-state label with the same size, weight and font as the start label. Only the string and
 * the appGreenColor colour differ, and the background is explicitly transparent so nothing is
 * painted behind the text.
 */
@Suppress("FunctionName")
internal val `BaseStartTestButtonLambda$2`: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.restart_test_text),
            style = TextStyle(
                color = appGreenColor,
                fontSize = dimensionResource(com.intuit.sdp.R.dimen._20sdp)
                    .toTextUnit(),
                fontWeight = FontWeight.Medium,
                fontFamily = metropolisFonts,
            ),
            modifier = Modifier.background(color = Color.Transparent),
        )
    }
