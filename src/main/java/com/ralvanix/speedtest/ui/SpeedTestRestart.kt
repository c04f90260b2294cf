/*
 * Clears the view model's previous results and flags after a caller-given delay. It then disables
 * the start button and starts a ping and a download test against the given URL.
 */
package com.ralvanix.speedtest.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.delay

suspend fun restartSpeedTest(
    homeViewModel: HomeViewModel,
    delayTime: State<Double>,
    isStartButton: MutableState<Boolean>,
    urlTest: State<String>
){
    homeViewModel.entryDownload.value = 0.0
    // The delay is a Double cut down to whole milliseconds; entryDownload is zeroed both before
    // and after the wait.
    delay(delayTime.value.toLong())
    homeViewModel.finishSpeedDownload.value = 0.0
    homeViewModel.finishSpeedUpload.value = 0.0
    homeViewModel.isTestStartedDownload.value = false
    homeViewModel.isTestStartedUpload.value = false
    homeViewModel.entryDownload.value = 0.0
    // Jitter, ping and loss are reset to -1, not 0.
    homeViewModel.jitterValue.value = -1
    homeViewModel.pingValue.value = -1
    homeViewModel.lossValue.value = -1

    homeViewModel.isEnabledStartButton.value = false
    isStartButton.value = false

    homeViewModel.startPing("www.google.com")
    homeViewModel.startDownloadTest(urlTest.value)
}
