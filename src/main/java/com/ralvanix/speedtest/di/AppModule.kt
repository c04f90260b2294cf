/*
 * Provides DataStoreManager to the app graph once, built on the application context so it outlives
 * any activity and only one DataStore opens the file.
 */
package com.ralvanix.speedtest.di

import android.content.Context
import com.ralvanix.speedtest.data.local.DataStoreManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideDataStoreManager(@ApplicationContext context: Context) = DataStoreManager(context)
}
