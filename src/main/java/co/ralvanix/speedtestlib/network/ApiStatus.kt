/*
 * Closed set of API call states; only Success and Error carry data.
 */
package co.ralvanix.speedtestlib.network

/** Network API connection status */
sealed class ApiStatus {
    object Loading : ApiStatus()

    data class Success(val list: List<Any>) : ApiStatus()

    data class Error(val error: String) : ApiStatus()

    object Empty : ApiStatus()
}
