/*
 * Connects the screen to the speed-test library. loadServers fills mListSTServer and stProvider,
 * startPing fills the ping figures, and the two test starters each run one transfer through
 * runPhase. Blocking work runs on Dispatchers.IO inside viewModelScope, so it is cancelled with
 * the view model, and results are written back on the main dispatcher. Only the upload phase saves
 * the count and re-enables the start button, so after a good download the button stays disabled
 * until upload ends or a phase fails.
 */
package com.ralvanix.speedtest.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.ralvanix.speedtestlib.models.STProvider
import co.ralvanix.speedtestlib.models.TestingStatus
import co.ralvanix.speedtestlib.network.ApiStatus
import co.ralvanix.speedtestlib.network.SpeedTestApi
import co.ralvanix.speedtestlib.network.SpeedTester
import com.ralvanix.speedtest.domain.repository.SpeedTestRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the server look-up and the speed test off the main thread and holds their results. The
 * screen writes several of these flows too, to reset a run.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val speedTestApi: SpeedTestApi,
    private val speedTester: SpeedTester,
    private val speedTestRepository: SpeedTestRepository,
) : ViewModel() {

    val delayTime = MutableStateFlow(0.0)
    /**
     * -1 until startPing reports; ping and jitter also stay -1 when no probe is answered.
     */
    val pingValue = MutableStateFlow(-1)
    val jitterValue = MutableStateFlow(-1)
    val lossValue = MutableStateFlow(-1)
    val isTestStartedDownload = MutableStateFlow(false)
    val isTestStartedUpload = MutableStateFlow(false)
    val urlTest = MutableStateFlow("")
    val finishSpeedDownload = MutableStateFlow(0.0)
    val finishSpeedUpload = MutableStateFlow(0.0)
    val isEnabledStartButton = MutableStateFlow(true)

    /** Live Mbps of the running phase, download or upload: the gauge. */
    val entryDownload = MutableLiveData(0.0)

    // No replay, so a collector that starts again does not rerun a phase that has finished.
    val testingStatusDownload = MutableSharedFlow<TestingStatus>()
    val testingStatusUpload = MutableSharedFlow<TestingStatus>()

    /**
     * Loading until the first loadServers call ends; nothing here sets it back to Loading.
     */
    val mListSTServer = MutableStateFlow<ApiStatus>(ApiStatus.Loading)
    val stProvider = MutableStateFlow<STProvider?>(null)

    fun loadServers() {
        viewModelScope.launch {
            // Any exception from either look-up lands here, so a failed provider look-up after a
            // good list still reports Error.
            mListSTServer.value = try {
                val servers = withContext(Dispatchers.IO) { speedTestApi.getServers() }
                if (servers.isEmpty()) {
                    ApiStatus.Empty
                } else {
                    // Fetched only for a non-empty list; with Empty or Error, stProvider keeps its
                    // previous value.
                    stProvider.value = withContext(Dispatchers.IO) { speedTestApi.getProvider() }
                    ApiStatus.Success(servers)
                }
            } catch (e: Exception) {
                ApiStatus.Error(e.message ?: e.toString())
            }
        }
    }

    fun startPing(host: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { speedTester.ping(host) }
            pingValue.value = result.ping
            jitterValue.value = result.jitter
            lossValue.value = result.loss
        }
    }

    fun startDownloadTest(url: String) =
        runPhase("download", testingStatusDownload, isTestStartedDownload, finishSpeedDownload) {
            speedTester.download(url, it)
        }

    fun startUploadTest(url: String) =
        runPhase("upload", testingStatusUpload, isTestStartedUpload, finishSpeedUpload) {
            speedTester.upload(url, it)
        }

    private fun runPhase(
        testType: String,
        status: MutableSharedFlow<TestingStatus>,
        isStarted: MutableStateFlow<Boolean>,
        finishSpeed: MutableStateFlow<Double>,
        test: (onProgress: (Double) -> Unit) -> Double,
    ) {
        viewModelScope.launch {
            isStarted.value = true
            // With no replay or buffer, emit waits until every current collector has taken the
            // status, and the status is lost when none is collecting.
            status.emit(TestingStatus.Testing(testType))
            val mbps = try {
                // postValue is used because progress arrives on an IO thread; values posted faster
                // than the main thread runs are merged into the latest one.
                withContext(Dispatchers.IO) { test { entryDownload.postValue(it) } }
            } catch (e: Exception) {
                // isStarted stays true after a failure.
                isEnabledStartButton.value = true
                status.emit(TestingStatus.Error(e.message ?: e.toString()))
                return@launch
            }
            // Rounded to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and gives 12.35.
            finishSpeed.value = (mbps * 100).roundToLong() / 100.0
            if (testType == "upload") {
                // Reads the current count once with first, then stores it plus one.
                speedTestRepository.saveSpeedCount(speedTestRepository.getSpeedCount().first() + 1).first()
                isEnabledStartButton.value = true
            }
            status.emit(TestingStatus.Finished)
        }
    }
}
