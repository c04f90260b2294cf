/*
 * Represents a screen's state as loading, a typed success result, or an error message.
 */
package com.ralvanix.speedtest.common

sealed class ViewState<out T> {
    object Loading: ViewState<Nothing>()
    data class Success<out T>(val result:T) : ViewState<T>()
    data class Error(val error: String) : ViewState<Nothing>()
}
