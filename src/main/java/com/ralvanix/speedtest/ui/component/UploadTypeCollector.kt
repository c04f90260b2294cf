/*
 * Collects the upload test's status stream only to switch the shared label state between upload
 * and download. Every other status is ignored, so unlike TestingStatusCollector it starts no
 * further test.
 */
package com.ralvanix.speedtest.ui.component

import androidx.compose.runtime.MutableState
import co.ralvanix.speedtestlib.models.TestingStatus
import kotlinx.coroutines.flow.FlowCollector

internal class UploadTypeCollector(
    private val testType: MutableState<String>
) : FlowCollector<TestingStatus> {
    override suspend fun emit(value: TestingStatus) {
        when (value) {
            is TestingStatus.Testing -> {
                // An unrecognised test type keeps the previous label.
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

            }

            is TestingStatus.Canceled -> {

            }
        }
    }

}
