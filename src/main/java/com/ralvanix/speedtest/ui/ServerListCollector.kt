/*
 * Watches the view model's server-list flow. On each successful result it copies the provider name
 * into the given state and stores a test URL taken from the first server.
 */
package com.ralvanix.speedtest.ui

import androidx.compose.runtime.MutableState

import co.ralvanix.speedtestlib.models.STServer
import co.ralvanix.speedtestlib.network.ApiStatus

internal suspend fun collectServerList(
    homeViewModel: HomeViewModel,
    providerName: MutableState<String>
) {
    // collect keeps suspending while the flow runs, so the calling coroutine stays here; Loading,
    // Empty and Error results leave both states unchanged.
    homeViewModel.mListSTServer.collect { apiStatus ->

        when (apiStatus) {
            is ApiStatus.Loading -> {}
            is ApiStatus.Empty -> {}
            is ApiStatus.Error -> {}
            is ApiStatus.Success -> {

                providerName.value = homeViewModel.stProvider.value?.providername.orEmpty()

                // Base URL of the first server, without its last path segment
                val data = apiStatus.list as MutableList<STServer>
                val urlTest = data.first().url.toString()
                val lastSegment = urlTest.split("/").last()
                val result = urlTest.replace(lastSegment, "")
                homeViewModel.urlTest.value = result
            }
        }
    }
}
