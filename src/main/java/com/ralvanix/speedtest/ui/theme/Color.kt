/*
 * Top-level colours and a gradient for the Compose UI; Theme.kt builds its colour schemes from
 * appGreenColor and Green500.
 */
package com.ralvanix.speedtest.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val appGreenColor = Color(0xFF00FF6A)
val bottomSheetContainerColor = Color(0xFF1C1C1E)
val weWouldTextColor = Color(0xFFB3B3B3)
val borderColor = Color(0xFF3A3A3C)

// The gauge: a dark track under the green sweep
val speedComponentBackgroundColor = Color(0xFF26262A)
/**
 * An alias, so changing appGreenColor changes the gauge sweep too.
 */
val speedComponentForegroundColor = appGreenColor

val Green200 = Color(0xFF9CFFC4)
val Green500 = Color(0xFF00C853)
val GreenGradient = Brush.linearGradient(listOf(Green500, appGreenColor))
