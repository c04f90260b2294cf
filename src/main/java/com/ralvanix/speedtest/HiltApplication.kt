package com.ralvanix.speedtest

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

// Without Hilt's Gradle plugin the class extends its generated base itself.
@HiltAndroidApp(Application::class)
class HiltApplication : Hilt_HiltApplication()
