package com.ralvanix.speedtest.ui.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.theme.metropolisFonts

/**
 * Start-state label: black, Medium weight, metropolisFonts. Font size comes from the _20sdp
 * dimension resource, a Dp value turned into text units by toTextUnit, so it follows that
 * dimension instead of a fixed sp.
 */
@Suppress("FunctionName")
internal val `BaseStartTestButtonLambda$1`: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.start_test_text),
            style = TextStyle(
                color = Color.Black,
                fontSize = dimensionResource(com.intuit.sdp.R.dimen._20sdp)
                    .toTextUnit(),
                fontWeight = FontWeight.Medium,
                fontFamily = metropolisFonts
            ),
        )
    }
