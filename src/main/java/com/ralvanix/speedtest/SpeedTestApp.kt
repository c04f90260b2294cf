/*
 * Root composable that gets a HomeViewModel, by default from viewModel() scoped to the current
 * owner, and renders HomeScreen with it.
 */
package com.ralvanix.speedtest

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ralvanix.speedtest.ui.HomeScreen
import com.ralvanix.speedtest.ui.HomeViewModel

/**
 * Main composable to display entire app.
 */
@Composable
fun SpeedTestApp(model: HomeViewModel = viewModel()) {
    HomeScreen(homeViewModel = model)
}
