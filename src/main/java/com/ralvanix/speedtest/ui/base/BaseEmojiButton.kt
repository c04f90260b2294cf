/*
 * Shows a circular emoji rating button that replaces itself with the thank-you bottom sheet once
 * tapped. A tap sets a remembered flag and then calls the caller's callback, and the same callback
 * is handed on to the sheet. The button is drawn as a bordered empty circle with the emoji image
 * centred over it.
 */
package com.ralvanix.speedtest.ui.base

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.ui.component.ThankYouBottomSheet
import com.ralvanix.speedtest.ui.theme.borderColor

/**Emoji button composable for review.*/
@Composable
fun EmojiButton(@DrawableRes emoji: Int, onThankYouClick: () -> Unit) {

    // Only the tap below sets this flag, and nothing in this file clears it, so the sheet shows in
    // place of the button while this composable stays in composition.
    val showThankYouSheet = remember { mutableStateOf(false) }
    if (showThankYouSheet.value)
        // The sheet gets the same callback that the tap has already invoked.
        ThankYouBottomSheet(onThankYouClick)
    else
        IconButton(
            onClick = {
                showThankYouSheet.value = true
                onThankYouClick()
            },
            modifier = Modifier
                .background(Color.Transparent)
        ) {
            Box(modifier = Modifier.background(Color.Transparent).clip(CircleShape)) {
                // This empty box supplies the 60sdp size and the 2sdp circular border, and the
                // outer Box sizes itself to it.
                Box(
                    modifier = Modifier
                        .border(dimensionResource(com.intuit.sdp.R.dimen._2sdp), borderColor, CircleShape)
                        .size(dimensionResource(com.intuit.sdp.R.dimen._60sdp))
                        .background(Color.Transparent)
                )
                // The 22sdp emoji is centred over the ring, and its null contentDescription leaves
                // screen readers with no label.
                Image(
                    painter = painterResource(emoji),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(com.intuit.sdp.R.dimen._22sdp))
                        .background(Color.Transparent)
                        .align(Alignment.Center),
                    alignment = Alignment.Center
                )
            }
        }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewEmojiButton() {
    EmojiButton(emoji = R.drawable.one_star_emoji, onThankYouClick = {})
}
