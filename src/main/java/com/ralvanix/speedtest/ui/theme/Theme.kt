/*
 * Wraps content in MaterialTheme, choosing the dark or light scheme from the system setting unless
 * darkTheme is passed.
 */
package com.ralvanix.speedtest.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun SpeedTestTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) {
            darkColorScheme(primary = appGreenColor, secondary = Green500)
        } else {
            lightColorScheme(primary = Green500, secondary = appGreenColor)
        },
        content = content
    )
}
