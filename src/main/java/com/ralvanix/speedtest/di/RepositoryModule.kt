/*
 * Provides a single SpeedTestApi for the whole app graph, which HomeViewModel receives through
 * injection.
 */
package com.ralvanix.speedtest.di

import co.ralvanix.speedtestlib.network.SpeedTestApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {
    @Provides
    @Singleton
    fun provideSpeedTestApi() = SpeedTestApi()
}
