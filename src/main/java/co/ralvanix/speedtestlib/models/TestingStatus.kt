/*
 * HomeViewModel emits Testing when a phase starts, then either Finished, or Error carrying the
 * exception's message.
 */
package co.ralvanix.speedtestlib.models

/** Status of one phase of a speed test; [Testing.testtype] is "download" or "upload". */
sealed class TestingStatus {
    object Idle : TestingStatus()
    data class Testing(val testtype: String) : TestingStatus()
    object Finished : TestingStatus()
    data class Error(val message: String) : TestingStatus()
    object Canceled : TestingStatus()
}
