/*
 * Shows ReviewBottomSheet inside a column, passing the thank-you click callback straight through.
 */
package com.ralvanix.speedtest.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.ralvanix.speedtest.ui.component.ReviewBottomSheet

@Composable
fun ColumnScope.ReviewBottomSheetSlot(
    onThankYouClick: () -> Unit
) {
    ReviewBottomSheet(onThankYouClick)
}
