/*
 * Persists how many speed tests have completed. saveSpeedCount writes through an atomic edit, and
 * getSpeedCount turns the stored preferences into a Flow that emits again after each write.
 */
package com.ralvanix.speedtest.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the number of speed tests in a Preferences DataStore. One instance per file: the app
 * graph holds it as a singleton.
 */
class DataStoreManager(context: Context) {

    private val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(FILE_NAME) }

    /** Stores [speedTestCount]; false when it could not be written. */
    suspend fun saveSpeedCount(speedTestCount: Int): Boolean = try {
        // edit runs as one transaction and returns once the value is written.
        dataStore.edit { it[SPEED_COUNT] = speedTestCount }
        true
    } catch (e: IOException) {
        // Only IOException becomes false; any other failure still propagates.
        false
    }

    /** The stored count, 0 when none. */
    fun getSpeedCount(): Flow<Int> = dataStore.data.map { it[SPEED_COUNT] ?: 0 }

    private companion object {
        const val FILE_NAME = "speed_test"
        /**
         * Renaming this key or FILE_NAME would leave counts already stored unread.
         */
        val SPEED_COUNT = intPreferencesKey("speed_count")
    }
}
