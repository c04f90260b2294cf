/*
 * Shows the whole UI as one Compose tree, SpeedTestApp inside SpeedTestTheme; as a Hilt entry
 * point, the activity gets its dependencies injected during super.onCreate.
 */
package com.ralvanix.speedtest

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.ralvanix.speedtest.ui.theme.SpeedTestTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SpeedTestTheme {
                SpeedTestApp()
            }
        }
    }
}
