package com.ralvanix.speedtest.ui.base

import androidx.compose.runtime.Composable

/**
 * Disabled StartTestButton with an empty click handler, so presses do nothing.
 */
@Suppress("FunctionName")
internal val `BaseStartTestButtonLambda$3`: @Composable () -> Unit =
    {
        StartTestButton(false, { }, filled = false)
    }
