/*
 * One FontFamily over five bundled font files; Compose picks the file whose weight matches the
 * requested FontWeight, from Normal to Black.
 */
package com.ralvanix.speedtest.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.ralvanix.speedtest.R

val metropolisFonts = FontFamily(
    Font(R.font.metropolis_regular, FontWeight.Normal),
    Font(R.font.metropolis_medium, FontWeight.Medium),
    Font(R.font.metropolis_semibold, FontWeight.SemiBold),
    Font(R.font.metropolis_bold, FontWeight.Bold),
    Font(R.font.metropolis_black, FontWeight.Black),
)
