/*
 * Handles the download test's status stream. A Testing status copies its test type into the shared
 * label state. A Finished status resets the displayed download value, waits the delay that
 * SpeedComponent has accumulated, zeroes that delay and then starts the upload test. Error, Idle
 * and Canceled statuses are ignored.
 */
package com.ralvanix.speedtest.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import co.ralvanix.speedtestlib.models.TestingStatus
import com.ralvanix.speedtest.ui.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class TestingStatusCollector(
    private val homeViewModel: HomeViewModel,
    private val delayTime: State<Double>,
    private val testType: MutableState<String>,
    private val urlTest: State<String>
) : FlowCollector<TestingStatus> {
    override suspend fun emit(value: TestingStatus) {
        when (value) {
            is TestingStatus.Testing -> {
                // An unrecognised test type leaves the label as it was.
                when (value.testtype) {
                    "upload" -> {
                        testType.value = "upload"
                    }
                    "download" -> {
                        testType.value = "download"
                    }
                    else -> {}
                }
            }
            is TestingStatus.Error -> {

            }
            is TestingStatus.Idle -> {

            }
            is TestingStatus.Finished -> {
                // Setting the value to zero makes the gauge animate back to 0 before the upload
                // phase starts.
                homeViewModel.entryDownload.value = 0.0
                // The accumulated Double is truncated to whole milliseconds; its reset on the next
                // line comes only after the wait ends.
                delay(delayTime.value.toLong())
                homeViewModel.delayTime.value = 0.0
                // The file name is appended with no separator, so urlTest must already end with a
                // slash.
                val url = urlTest.value + "upload.php"
                homeViewModel.startUploadTest(url)
            }

            is TestingStatus.Canceled -> {

            }
        }
    }

}
