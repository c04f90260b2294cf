/*
 * Converts Dp to sp with the current composition's density, so callers must be composables.
 */
package com.ralvanix.speedtest.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@Composable
fun Dp.toTextUnit(): TextUnit = with(LocalDensity.current) { toSp() }
