/*
 * Shows a rating bottom sheet: a header with two lines of text above a row of five rating buttons.
 * A local flag picks between this rating view and ThankYouBottomSheet. Every button reports
 * through the same onThankYouClick callback, but only the star button also sets the flag. Once
 * set, the whole rating layout is replaced by the thank-you view.
 */
package com.ralvanix.speedtest.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.base.EmojiButton
import com.ralvanix.speedtest.ui.theme.appGreenColor
import com.ralvanix.speedtest.ui.theme.bottomSheetContainerColor
import com.ralvanix.speedtest.ui.theme.metropolisFonts
import com.intuit.sdp.R

/**
 * onThankYouClick receives no rating value, so the caller cannot tell which button was pressed.
 * Any reaction, such as closing the sheet, is up to the caller.
 */
@Composable
fun ReviewBottomSheet(
    onThankYouClick: () -> Unit
) {
    // The flag starts false, so the first render is always the rating view. remember keeps it
    // across recompositions, but it is dropped if this composable leaves the composition.
    var showThankYou by remember { mutableStateOf(false) }

    // Nothing in this composable sets the flag back to false, so after the star tap the thank-you
    // view stays shown.
    if (showThankYou) {
        // The same callback is passed on, so the thank-you view reports through the caller's
        // handler too.
        ThankYouBottomSheet(onThankYouClick)
    } else {

        // Stacks the fixed-height header, a small spacer and the rating row from top to bottom.
        Column(
            modifier = Modifier.background(bottomSheetContainerColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header height comes from a scaled dimension resource rather than from its text,
            // and both texts are centred vertically inside that fixed box.
            Column(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen._90sdp))
                    .fillMaxWidth()
                    .background(bottomSheetContainerColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // offset moves only where the title is drawn, 16dp higher. Layout is unchanged, so
                // the subtitle below keeps its place and the visible gap between them grows.
                Text(
                    text = stringResource(com.ralvanix.speedtest.R.string.how_is_your_experience_text),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .offset(0.dp, (-16).dp),
                    color = Color.White,
                    fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._23ssp).toTextUnit(),
                    fontStyle = FontStyle.Normal,
                    fontFamily = metropolisFonts,
                    letterSpacing = 0.9.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 29.sp
                )

                // Font sizes come from ssp dimension resources through toTextUnit, so text size
                // follows the same scaling as the sdp layout sizes.
                Text(
                    text = stringResource(com.ralvanix.speedtest.R.string.we_would_love_text),
                    color = Color.White,
                    fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._12ssp).toTextUnit(),
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Medium,
                    fontFamily = metropolisFonts,
                    letterSpacing = (-0.1).sp,
                    textAlign = TextAlign.Center,
                )
            }

            // Adds a small scaled gap between the header block and the rating row.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._2sdp)))

            // SpaceBetween inside the 24dp side padding puts the first and last buttons at the
            // padded edges and spreads the other three evenly between them.
            Row(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen._98sdp))
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The four emoji ratings call only the callback and leave the flag false, so the
                // rating view stays unless the caller removes the sheet.
                EmojiButton(com.ralvanix.speedtest.R.drawable.one_star_emoji) { onThankYouClick() }
                EmojiButton(com.ralvanix.speedtest.R.drawable.two_star_emoji) { onThankYouClick() }
                EmojiButton(com.ralvanix.speedtest.R.drawable.three_star_emoji) { onThankYouClick() }
                EmojiButton(com.ralvanix.speedtest.R.drawable.four_star_emoji) { onThankYouClick() }
                // Only this button switches the sheet to the thank-you view
                IconButton(
                    onClick = {
                        showThankYou = true
                        onThankYouClick()
                    },
                ) {
                    // Tinted in the app's green so the star shows on the dark sheet.
                    Icon(imageVector = Icons.Default.Star, contentDescription = null, tint = appGreenColor)
                }
            }

        }
    }
}

/**
 * Uses a no-op callback, so the preview shows only the sheet's own state change, from the star
 * tap.
 */
@Preview
@Composable
fun PreviewReviewBottomSheet(
) {
    ReviewBottomSheet(onThankYouClick = {})
}
