/*
 * Checks under Robolectric that SpeedTestRepository keeps the speed count through a real
 * DataStoreManager: the count reads 0, a save of 7 reports true, and the next read gives 7.
 */
package com.ralvanix.speedtest.domain.repository

import androidx.test.core.app.ApplicationProvider
import com.ralvanix.speedtest.data.local.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedTestRepositoryTest {

    @Test
    fun countRoundTripsThroughDataStore() = runBlocking {
        val repository = SpeedTestRepository(DataStoreManager(ApplicationProvider.getApplicationContext()))
        // Expecting 0 here assumes the store has no value left from an earlier save.
        assertEquals(0, repository.getSpeedCount().first())
        assertEquals(true, repository.saveSpeedCount(7).first())
        assertEquals(7, repository.getSpeedCount().first())
    }
}
