/*
 * Exposes the stored speed test count: saving returns a Flow of the DataStoreManager result, while
 * reading delegates straight to DataStoreManager.
 */
package com.ralvanix.speedtest.domain.repository

import com.ralvanix.speedtest.data.local.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class SpeedTestRepository @Inject constructor(private val dataStoreManager: DataStoreManager) {
    /**
     * Emits the save result once, then awaitClose keeps the flow open until the collector cancels.
     */
    fun saveSpeedCount(speedTestCount: Int): Flow<Boolean> = callbackFlow {
        send(dataStoreManager.saveSpeedCount(speedTestCount))
        awaitClose { close() }
    }

    fun getSpeedCount() = dataStoreManager.getSpeedCount()

}
