package com.ralvanix.speedtest.ui.base

import androidx.compose.runtime.Composable

/**
 * Parameterless composable that only calls AnnotatedSpeedTest() with its default arguments.
 */
@Suppress("FunctionName")
internal val `BaseAnnotatedSpeedTestTextLambda$1`: @Composable () -> Unit =
    {
        AnnotatedSpeedTest()
    }
