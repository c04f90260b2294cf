/*
 * Wraps Material3 ModalBottomSheet so every sheet built on it uses the theme's bottom sheet
 * container colour, passing the dismiss callback and column content through unchanged.
 */
package com.ralvanix.speedtest.ui.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable

import com.ralvanix.speedtest.ui.theme.bottomSheetContainerColor

/**Base for modal bottom sheet with custom color.*/
@Composable
fun BaseModalBottomSheet(onDismissRequest: () -> Unit, content: @Composable() (ColumnScope.() -> Unit)){
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = bottomSheetContainerColor,
        content = content
    )
}
