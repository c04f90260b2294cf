/*
 * Shows ThankYouBottomSheet inside a column, passing the dismiss callback straight through.
 */
package com.ralvanix.speedtest.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.ralvanix.speedtest.ui.component.ThankYouBottomSheet

@Composable
fun ColumnScope.ThankYouBottomSheetSlot(
    onThankYouDismiss: () -> Unit
) {
    ThankYouBottomSheet(onThankYouDismiss)
}
