/*
 * Immutable snapshot of one speed test's displayed values and whether it is still running.
 */
package com.ralvanix.speedtest.domain.model

data class SpeedTest(
    val speed: String,
    val ping: String,
    val maxSpeed: String,
    val arcValue: Float,
    val inProgress: Boolean,
)
