/*
 * Builds a thank-you sheet in Jetpack Compose: a centered heart image, a title, a subtitle, a rate
 * button and a dismiss link, all stacked on the sheet's background color. The rate button passes
 * the current Activity to requestReview. That function asks the Play ReviewManager for review info
 * and launches the in-app review flow only after that request succeeds. A toast is shown after a
 * launch, and another toast is shown if the request fails. The dismiss link only invokes the
 * caller's onDismiss, so hiding the sheet is up to the caller.
 */
package com.ralvanix.speedtest.ui.component

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.theme.appGreenColor
import com.ralvanix.speedtest.ui.theme.bottomSheetContainerColor
import com.ralvanix.speedtest.ui.theme.metropolisFonts
import com.ralvanix.speedtest.ui.theme.weWouldTextColor
import com.google.android.play.core.review.ReviewManagerFactory

@Composable
fun ThankYouBottomSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // This value is null when the composable is not hosted by an Activity, for example in the
    // preview below; in that case the rate button does nothing.
    val activity = LocalActivity.current

    Column(
        modifier = Modifier
            .background(
                color = bottomSheetContainerColor
            )
    ) {
        Column {
            // The Box spans the full width and centers its content, so the fixed-size image sits
            // horizontally centered whatever the sheet's width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.heart_emoji),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(com.intuit.sdp.R.dimen._40sdp))
                        .align(alignment = Alignment.Center),
                    alignment = Alignment.Center,
                )
            }
        }

        // Sizes come from sdp/ssp dimension resources rather than fixed dp values, so spacing
        // follows those resources on each screen configuration.
        Spacer(modifier = Modifier.height(dimensionResource(com.intuit.sdp.R.dimen._12sdp)))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.thank_you_text),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = dimensionResource(com.intuit.ssp.R.dimen._18ssp).toTextUnit(),
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.W500,
                fontFamily = metropolisFonts,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp,
            )

            Spacer(modifier = Modifier.height(dimensionResource(com.intuit.sdp.R.dimen._12sdp)))

            Text(
                text = stringResource(R.string.we_are_so_glad_text),
                color = weWouldTextColor,
                fontSize = dimensionResource(com.intuit.ssp.R.dimen._9ssp).toTextUnit(),
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.W500,
                fontFamily = metropolisFonts,
                letterSpacing = 0.6.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
            )
            Spacer(modifier = Modifier.height(dimensionResource(com.intuit.sdp.R.dimen._12sdp)))
            // The lambda is remembered with activity as its key, so recompositions reuse the same
            // instance until the Activity changes. The null check happens at click time, so a tap
            // with no Activity is a silent no-op.
            val requestReview = remember(activity) {
                {
                    if (activity != null) {
                        requestReview(activity = activity)
                    }
                }
            }
            // Height is applied before the horizontal padding, so the button stays 44sdp tall
            // while its visible body is inset 16sdp from each side of the full width.
            Button(
                onClick = requestReview,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(com.intuit.sdp.R.dimen._44sdp))
                    .padding(
                        horizontal = dimensionResource(com.intuit.sdp.R.dimen._16sdp),
                    ),
                shape = RoundedCornerShape(dimensionResource(com.intuit.sdp.R.dimen._16sdp)),
                colors = ButtonDefaults.buttonColors(containerColor = appGreenColor),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 12.dp,
                ),
            ) {
                Text(
                    text = stringResource(R.string.rate_us_text),
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = Color.Black,
                        fontWeight = FontWeight.W700,
                        fontSize = dimensionResource(com.intuit.ssp.R.dimen._12ssp).toTextUnit(),
                    ),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(com.intuit.sdp.R.dimen._12sdp)))
            // Wrapping onDismiss keyed on itself gives the clickable text a stable callback that
            // is rebuilt only when the caller passes a different lambda.
            val onDismissCallback = remember(onDismiss) {
                {
                    onDismiss()
                }
            }
            // Only this text is clickable, so its tap area is just the text bounds rather than the
            // full row width.
            Text(
                text = stringResource(R.string.do_not_ask_me_again_text),
                modifier = Modifier.clickable(
                    onClick = onDismissCallback,
                ),
                color = Color.White.copy(
                    alpha = 0.7f,
                ),
                fontSize = dimensionResource(com.intuit.ssp.R.dimen._9ssp).toTextUnit(),
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.W500,
                fontFamily = metropolisFonts,
                letterSpacing = (-0.5).sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(dimensionResource(com.intuit.sdp.R.dimen._40sdp)))
        }
    }
}


/**
 * Runs two asynchronous steps in sequence: requestReviewFlow must succeed first, because its
 * result is the ReviewInfo that launchReviewFlow requires. Both listeners run later, after this
 * function has already returned.
 */
private fun requestReview(activity: Activity) {
    val reviewManager = ReviewManagerFactory.create(activity)
    val request = reviewManager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            // This listener shows the completion toast whatever the launch task's outcome, since
            // it never checks whether the task succeeded.
            flow.addOnCompleteListener {
                Toast.makeText(activity, "In-app review completed.", Toast.LENGTH_SHORT).show()
            }
        } else {
            // When the request fails, no review flow is launched; the only feedback the user gets
            // is this toast.
            Toast.makeText(activity, "Error requesting in-app review.", Toast.LENGTH_SHORT).show()
        }
    }
}

@Preview
@Composable
fun PreviewThankYouBottomSheet() {
    // The empty lambda is remembered so the preview passes one stable no-op dismiss handler across
    // recompositions.
    val dismiss = remember {
        {}
    }
    ThankYouBottomSheet(onDismiss = dismiss)
}
