/*
 * Renders the home screen of a network speed test and wires its buttons and sheets to the view
 * model. HomeScreen asks the view model to load servers, starts collecting the server list into a
 * provider-name state, and passes that name with the view model to HomeScreenContent.
 * HomeScreenContent reads the view model's state flows for upload, download, ping, jitter and
 * loss, and shows the three_dots string wherever a value has not been set yet. The start button's
 * first tap resets those flows and starts ping and download; any later tap launches
 * restartSpeedTest. A counter kept in shared preferences decides whether a review sheet opens, and
 * its thank-you action swaps it for a thank-you sheet.
 */
package com.ralvanix.speedtest.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralvanix.speedtest.R
import com.ralvanix.speedtest.extension.toTextUnit
import com.ralvanix.speedtest.ui.base.AnnotatedSpeedTest
import com.ralvanix.speedtest.ui.base.BaseModalBottomSheet
import com.ralvanix.speedtest.ui.base.StartTestButton
import com.ralvanix.speedtest.ui.component.AdsView
import com.ralvanix.speedtest.ui.component.SpeedComponent
import com.ralvanix.speedtest.ui.theme.appGreenColor
import com.ralvanix.speedtest.ui.theme.metropolisFonts
import com.intuit.sdp.R as SdpR
import com.intuit.ssp.R as SspR
import kotlinx.coroutines.launch

/**
 * Entry composable: it triggers the server load, keeps a provider-name state filled by
 * collectServerList, and renders HomeScreenContent with that name.
 */
@Composable
fun HomeScreen(homeViewModel: HomeViewModel) {

    // This state is passed to collectServerList, and its current value is what the content shows as the
    // provider name.
    val provider = remember { mutableStateOf("") }
    // The call sits in the composable body rather than inside an effect, so loadServers runs on
    // every composition pass of HomeScreen, and recompositions caused by provider changes are
    // included.
    initLoad(homeViewModel)

    // This scope belongs to HomeScreen's composition, so work launched in it lives until
    // HomeScreen leaves the composition.
    val loadServerScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect restarts only when the lifecycle owner changes. Its block returns right after
    // launching, and the collector runs in loadServerScope, not in the effect's scope. A key
    // change therefore leaves the earlier collector running and starts a second one beside it.
    LaunchedEffect(lifecycleOwner) {
        loadServerScope.launch {
            collectServerList(homeViewModel, provider)
        }
    }

    // Reading provider.value here subscribes HomeScreen to it, so each name written by
    // collectServerList recomposes this call with the new text.
    HomeScreenContent(
        homeViewModel = homeViewModel,
        providerName = provider.value
    )

}

/**
 * Thin wrapper that only forwards to loadServers; it returns nothing and keeps no state of its
 * own.
 */
fun initLoad(homeViewModel: HomeViewModel) {
    homeViewModel.loadServers()
}

/**
 * Builds the whole screen from view-model state plus local UI state: the results row, the speed
 * component, the ping, jitter and loss row, the two bottom sheets, the start button and the ad
 * view.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreenContent(
    homeViewModel: HomeViewModel,
    providerName: String,
) {

    // Kept as a State object rather than a delegated value so that restartSpeedTest can read the
    // current delay at the time it runs, not the value at composition time.
    val delayTime = homeViewModel.delayTime.collectAsState()

    val context = LocalContext.current

    // Ping, jitter and loss use -1 as the unset marker. Every check below is "> -1", so 0 counts
    // as a real reading and gets formatted.
    val pingValue by homeViewModel.pingValue.collectAsState()
    val jitterValue by homeViewModel.jitterValue.collectAsState()
    val lossValue by homeViewModel.lossValue.collectAsState()

    // These flags pick between the measured speed and the placeholder text for the upload and
    // download columns.
    val isStartUpload by homeViewModel.isTestStartedUpload.collectAsState()
    val isStartDownload by homeViewModel.isTestStartedDownload.collectAsState()

    // Also kept as a State object. The first tap reads urlTest.value at that moment, and
    // restartSpeedTest receives the state itself.
    val urlTest = homeViewModel.urlTest.collectAsState()

    // Both are rendered with toString, so after a reset to 0.0 the column shows "0.0" as soon as
    // its started flag turns true.
    val downloadSpeed by homeViewModel.finishSpeedDownload.collectAsState()
    val uploadSpeed by homeViewModel.finishSpeedUpload.collectAsState()

    // Both sheet flags live only in this composition, so the sheets close again if the screen
    // leaves and re-enters composition.
    var isReviewBottomSheetVisible by remember { mutableStateOf(false) }
    var isThankYouBottomSheetVisible by remember { mutableStateOf(false) }

    // maxProgress holds the highest percentage seen so far. For example, an animation value of
    // 0.42 stores 42, and a later value of 0.3 leaves it at 42, because maxOf never lowers it.
    val lottieDownloadAnim = remember { Animatable(0f) }
    val maxProgress = remember { mutableFloatStateOf(0f) }


    maxProgress.floatValue = maxOf(maxProgress.floatValue, lottieDownloadAnim.value * 100f)

    // This drives the start button's enabled flag. The first tap sets it false, so the button
    // stays disabled until the view model sets it true again.
    val isEnabledStartButton by homeViewModel.isEnabledStartButton.collectAsState()
    val reviewSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The coroutine launched by the button's restart branch runs in this scope and is cancelled
    // when HomeScreenContent leaves the composition.
    val scope = rememberCoroutineScope()

    var isSystemInDarkTheme by remember { mutableStateOf(false) }


    // Both flags change in one event, so the next composition shows only the thank-you sheet and
    // never the two sheets together.
    val onThankYouClick: () -> Unit = {
        isThankYouBottomSheetVisible = true
        isReviewBottomSheetVisible = false
    }

    // Clears only the thank-you flag. The review flag was already cleared when the thank-you sheet
    // opened.
    val onThankYouDismiss: () -> Unit = {
        isThankYouBottomSheetVisible = false
    }

    // Each call bumps the stored counter, including calls that do not open the sheet. Only the
    // call that returns true sets the review flag.
    val onReviewVisible: () -> Unit = {
        val shouldShowReview = incrementAndCheckCounter(context)
        if (shouldShowReview) {
            isReviewBottomSheetVisible = true
        }
    }

    // One MutableState object is shared by the local delegate below and by restartSpeedTest, so a
    // change made by either side is seen through isStartButton and the button's filled look.
    val isStartButtonState = remember {
        mutableStateOf(true)
    }
    var isStartButton by isStartButtonState

    // Keyed on Unit, so the stored counter rises once each time this screen enters composition,
    // not on recomposition. The review sheet opens on the visit where the counter becomes exactly 3.
    LaunchedEffect(Unit) {
        onReviewVisible()
    }

    // The black Surface is the visible backdrop, because the inner Column's background is
    // transparent. safeContentPadding keeps the content clear of system bars and cutouts.
    Surface(
        color = Color.Black
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .safeContentPadding()
        ) {
            // The sdp and ssp dimension resources come from the Intuit sdp/ssp libraries, which
            // scale sizes with screen width.
            Spacer(modifier = Modifier.height(dimensionResource(SdpR.dimen._24sdp)))
            AnnotatedSpeedTest()
            Spacer(modifier = Modifier.height(dimensionResource(SdpR.dimen._36sdp)))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(SdpR.dimen._10sdp),
                        vertical = 0.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(SdpR.dimen._16sdp)
                )
            ) {
                // Upload comes first and download second. wrapContentWidth sizes the row to its
                // two columns instead of the full width.
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(
                                SdpR.dimen._16sdp
                            ), vertical = 0.dp
                        )
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(SdpR.dimen._12sdp)),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(SdpR.dimen._2sdp))
                    )
                    {
                        Text(
                            text = stringResource(R.string.upload_mbps_text),
                            color = Color.White,
                            fontSize = dimensionResource(SdpR.dimen._9sdp).toTextUnit(),
                            fontWeight = FontWeight.Medium,
                            fontFamily = metropolisFonts,
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(SdpR.dimen._4sdp)))

                        // While isStartUpload is false, the view shows the placeholder in smaller
                        // white text. Once the flag is true, it shows uploadSpeed in the green,
                        // larger style.
                        if (isStartUpload) Text(
                            text = uploadSpeed.toString(),
                            color = appGreenColor,
                            fontSize = dimensionResource(SdpR.dimen._14sdp).toTextUnit(),
                            fontWeight = FontWeight.Normal,
                            fontFamily = metropolisFonts
                        ) else Text(
                            text = stringResource(R.string.three_dots),
                            color = Color.White,
                            fontSize = dimensionResource(SdpR.dimen._12sdp).toTextUnit(),
                            fontWeight = FontWeight.Normal,
                            fontFamily = metropolisFonts,
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(SdpR.dimen._2sdp))
                    )
                    {
                        Text(
                            text = stringResource(R.string.download_mbps_text),
                            color = Color.White,
                            fontSize = dimensionResource(SdpR.dimen._9sdp).toTextUnit(),
                            fontWeight = FontWeight.Medium,
                            fontFamily = metropolisFonts,
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(SdpR.dimen._4sdp)))
                        // Mirrors the upload column and is gated by isStartDownload instead.
                        if (isStartDownload) {
                            Text(
                                text = downloadSpeed.toString(),
                                color = appGreenColor,
                                fontSize = dimensionResource(SdpR.dimen._14sdp).toTextUnit(),
                                fontWeight = FontWeight.Normal,
                                fontFamily = metropolisFonts
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.three_dots),
                                color = Color.White,
                                fontSize = dimensionResource(SdpR.dimen._12sdp).toTextUnit(),
                                fontWeight = FontWeight.Normal,
                                fontFamily = metropolisFonts
                            )
                        }

                    }
                }

                // The speed component receives the same view model and the provider name that
                // HomeScreen collected.
                SpeedComponent(
                    homeViewModel,
                    providerName
                )
                // The -65dp offset only moves where the row is drawn, pulling it up into
                // SpeedComponent's area. The layout keeps the row's original slot, so the space
                // below it does not shrink.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        )
                        .offset(x = 0.dp, y = -65.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.ping_text),
                            style = TextStyle(
                                color = Color.White,
                                lineHeight = dimensionResource(SspR.dimen._15ssp).toTextUnit(),
                                letterSpacing = 0.sp,
                                fontSize = dimensionResource(SspR.dimen._13ssp).toTextUnit(),
                                fontFamily = metropolisFonts,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            )
                        )

                        // A Spacer padded 2dp vertically is 4dp tall, and it adds to the column's
                        // 4dp spacedBy gaps on each side.
                        Spacer(modifier = Modifier.padding(vertical = 2.dp))

                        // Example: pingValue 0 passes the "> -1" check and is formatted with
                        // ms_text at 14ssp. At -1 the placeholder is shown at 12ssp.
                        Text(
                            text = if (pingValue > -1) stringResource(
                                R.string.ms_text,
                                pingValue
                            ) else stringResource(R.string.three_dots),
                            style = TextStyle(
                                color = Color.White,
                                lineHeight = dimensionResource(SspR.dimen._15ssp).toTextUnit(),
                                letterSpacing = 0.sp,
                                fontSize = if (pingValue > -1) dimensionResource(SspR.dimen._14ssp).toTextUnit()
                                else dimensionResource(SspR.dimen._12ssp).toTextUnit(),
                                fontFamily = metropolisFonts,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            )
                        )

                    }
                    // Horizontal padding of 16dp on an empty Spacer gives it 32dp of width between
                    // the ping and jitter columns.
                    Spacer(modifier = Modifier.padding(horizontal = 16.dp))
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.jitter_text),
                            style = TextStyle(
                                color = Color.White,
                                lineHeight = dimensionResource(SspR.dimen._15ssp).toTextUnit(),
                                letterSpacing = 0.sp,
                                fontSize = dimensionResource(SspR.dimen._13ssp).toTextUnit(),
                                fontFamily = metropolisFonts,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            )
                        )

                        Spacer(modifier = Modifier.padding(vertical = 2.dp))

                        // Same rule as ping: any jitterValue of 0 or more is formatted with
                        // ms_text, and -1 shows the placeholder.
                        Text(
                            text = if (jitterValue > -1) stringResource(
                                R.string.ms_text,
                                jitterValue
                            ) else stringResource(R.string.three_dots),
                            style = TextStyle(
                                color = Color.White,
                                lineHeight = dimensionResource(SspR.dimen._15ssp).toTextUnit(),
                                letterSpacing = 0.sp,
                                fontSize = if (jitterValue > -1) dimensionResource(SspR.dimen._14ssp).toTextUnit()
                                else dimensionResource(SspR.dimen._12ssp).toTextUnit(),
                                fontFamily = metropolisFonts,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            )
                        )

                    }
                    Spacer(modifier = Modifier.padding(horizontal = 16.dp))
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.loss_text),
                            style = TextStyle(
                                color = Color.White,
                                lineHeight = dimensionResource(SspR.dimen._15ssp).toTextUnit(),
                                letterSpacing = 0.sp,
                                fontSize = dimensionResource(SspR.dimen._13ssp).toTextUnit(),
                                fontFamily = metropolisFonts,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            )
                        )

                        Spacer(modifier = Modifier.padding(vertical = 2.dp))

                        // Loss follows the same -1 rule but is formatted with percent_text instead
                        // of ms_text.
                        Text(
                            text = if (lossValue > -1) stringResource(
                                R.string.percent_text,
                                lossValue
                            ) else stringResource(R.string.three_dots),
                            style = TextStyle(
                                color = Color.White,
                                lineHeight = dimensionResource(SspR.dimen._15ssp).toTextUnit(),
                                letterSpacing = 0.sp,
                                fontSize = if (lossValue > -1) dimensionResource(SspR.dimen._14ssp).toTextUnit()
                                else dimensionResource(SspR.dimen._12ssp).toTextUnit(),
                                fontFamily = metropolisFonts,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            )
                        )

                    }

                }

            }

            // The sheet is composed only while the flag is true. Dismissing it by any means clears
            // the flag, which removes it from the composition.
            if (isReviewBottomSheetVisible) {
                BaseModalBottomSheet(
                    onDismissRequest = {
                        isReviewBottomSheetVisible = false
                    }
                ) {
                    // The slot's thank-you action runs onThankYouClick, which hides this sheet and
                    // shows the thank-you sheet in the same step.
                    ReviewBottomSheetSlot(
                        onThankYouClick = {
                            onThankYouClick()
                        }
                    )
                }
            }

            // The thank-you sheet is composed only while its flag is true. Both its own dismiss
            // and the slot's callback clear that flag.
            if (isThankYouBottomSheetVisible) {
                BaseModalBottomSheet(
                    onDismissRequest = {
                        isThankYouBottomSheetVisible = false
                    }
                ) {
                    ThankYouBottomSheetSlot(
                        onThankYouDismiss = {
                            onThankYouDismiss()
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(SdpR.dimen._25sdp)))

            // isStartButton true means the button is in its start state. The first tap resets
            // the results and starts ping and download. A tap in the other state launches restartSpeedTest
            // instead.
            StartTestButton(
                enabled = isEnabledStartButton,
                onClick = {
                    if (!isStartButton) {
                        // restartSpeedTest receives the delayTime, button and urlTest states and
                        // reads their values when it runs; the button state is false here.
                        scope.launch {
                            // The call runs inside scope.launch, so onClick returns at once while
                            // restartSpeedTest works in the background.
                            restartSpeedTest(
                                homeViewModel,
                                delayTime,
                                isStartButtonState,
                                urlTest
                            )
                        }
                    } else {
                        // Resetting the speeds and their started flags puts both columns back to
                        // the placeholder until the view model reports new results.
                        homeViewModel.finishSpeedDownload.value = 0.0
                        homeViewModel.finishSpeedUpload.value = 0.0
                        homeViewModel.isTestStartedDownload.value = false
                        homeViewModel.isTestStartedUpload.value = false
                        homeViewModel.entryDownload.value = 0.0
                        // Setting -1 restores the placeholder for ping, jitter and loss, because
                        // the display only formats values above -1.
                        homeViewModel.jitterValue.value = -1
                        homeViewModel.pingValue.value = -1
                        homeViewModel.lossValue.value = -1
                        // Disabling the button here blocks a second tap from starting overlapping
                        // tests before the view model enables it again.
                        homeViewModel.isEnabledStartButton.value = false
                        // This flips the button out of its start state before the tests begin, so
                        // the next tap takes the restartSpeedTest branch.
                        isStartButton = !isStartButton
                        // Ping always targets the same fixed host. Download uses the URL held in
                        // urlTest at tap time. This branch does not start upload.
                        homeViewModel.startPing("www.google.com")
                        homeViewModel.startDownloadTest(
                            urlTest.value
                        )
                    }
                },
                modifier = Modifier.offset(x = 0.dp, y = (-60).dp),
                filled = isStartButton,
            )
            // fillMaxSize lets the ad view take whatever height is left in the column below the
            // start button.
            AdsView(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
@Preview(
    showBackground = true,
    showSystemUi = true
)
/**
 * The preview calls HomeScreenContent directly, so neither loadServers nor collectServerList runs, and
 * the provider name is passed as a fixed value.
 */
fun PreviewHomeScreen() {
    // viewModel() returns the HomeViewModel scoped to the nearest ViewModelStoreOwner and creates
    // it if none exists yet.
    val viewModel: HomeViewModel = viewModel()

    HomeScreenContent(
        viewModel,
        "",
    )
}


/**
 * Persists a visit counter under "Counter" in the private "CounterPrefs" file and reports whether
 * this call is the third one.
 */
fun incrementAndCheckCounter(context: Context): Boolean {
    val sharedPreferences = context.getSharedPreferences("CounterPrefs", Context.MODE_PRIVATE)
    // A missing key reads as 0, so the first call stores 1 and returns false, and the third call
    // stores 3 and returns true. Calls from the fourth onward store 4, 5 and so on and return
    // false.
    val currentCounter = sharedPreferences.getInt("Counter", 0) + 1
    // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
    // later call in the same process reads the new count.
    sharedPreferences.edit().putInt("Counter", currentCounter).apply()

    // True only when the stored counter reaches exactly 3
    return currentCounter == 3
}
